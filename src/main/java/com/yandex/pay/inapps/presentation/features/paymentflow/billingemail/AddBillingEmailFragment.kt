/*
 * Screen where the user types a billing email during payment, built as an MVI loop. View events
 * (back, text edits, continue) go to a view model obtained through injectedViewModel with the
 * payment_graph id. State comes back through render, and one-off events come back through
 * sideEffect. Each side effect becomes a fragment result under FRAGMENT_RESULT_KEY, carrying a
 * BillingEmailResult parcelable under BUNDLE_KEY_EMAIL, so the screen listening for it learns
 * whether an email was chosen or the flow was cancelled.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.billingemail

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult

import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.presentation.features.payment.billingcontacts.BillingEmailResult
import com.yandex.pay.inapps.base.presentation.views.contact.ContactEditText
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.databinding.YpayFragmentAddBillingEmailBinding
import com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.contract.AddBillingEmailSideEffect
import com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.contract.AddBillingEmailState
import com.yandex.pay.inapps.core.strings.R as CoreStrings

internal class AddBillingEmailFragment : BaseFragment<AddBillingEmailState, AddBillingEmailSideEffect>(
    layout = R.layout.ypay_fragment_add_billing_email
) {

    override val viewModel: AddBillingEmailViewModel by injectedViewModel(R.id.payment_graph)

    private val binding by viewBinding(YpayFragmentAddBillingEmailBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews reads binding, so it runs here, once the view exists.
        initViews()
    }

    override fun render(state: AddBillingEmailState) {
        super.render(state)
        // Text and error are reapplied on every state, so the field always mirrors state.email and
        // state.showError.
        renderEmailInput(state)
    }

    override fun sideEffect(sideEffect: AddBillingEmailSideEffect) {
        super.sideEffect(sideEffect)
        // Both branches write under the same key, so the receiver reads BUNDLE_KEY_EMAIL and
        // switches on the BillingEmailResult subtype.
        val bundle = Bundle()
        when (sideEffect) {
            is AddBillingEmailSideEffect.Success -> {
                bundle.putParcelable(BUNDLE_KEY_EMAIL, BillingEmailResult.Selected(sideEffect.email))
                setFragmentResult(FRAGMENT_RESULT_KEY, bundle)
            }
            AddBillingEmailSideEffect.Cancelled -> {
                bundle.putParcelable(BUNDLE_KEY_EMAIL, BillingEmailResult.Cancelled)
                setFragmentResult(FRAGMENT_RESULT_KEY, bundle)
            }
        }
    }

    private fun initViews() {
        initBackButton()
        initEmailInput()
        initMainButton()
    }

    private fun initBackButton() {
        binding.ypayBackButton.setOnClickListener {
            // Back is routed to the view model rather than popping the screen here.
            viewModel.onBackPressed()
        }
    }

    private fun initEmailInput() {
        binding.ypayEmailInput.apply {
            setDoneAction(true)
            // Every edit is reported to onEmailChanged, and the resulting state returns to this
            // same field through renderEmailInput.
            setFieldHandler(viewModel::onEmailChanged)
        }
    }

    private fun initMainButton() {
        binding.ypayMainButton.setOnClickListener {
            // The fragment does no validation. The view model is told, and it answers through
            // state or a side effect.
            viewModel.onContinuePressed()
        }
    }

    private fun renderEmailInput(state: AddBillingEmailState) {
        binding.ypayEmailInput.update(
            state = ContactEditText.EditTextState(
                text = state.email,
                errorState = if (state.showError) {
                    // The error text is read from resources on each render while showError is
                    // true. Otherwise the field is marked Valid.
                    ContactEditText.ErrorState.Error(
                        getString(CoreStrings.string.ypay_incorrect_email_address)
                    )
                } else {
                    ContactEditText.ErrorState.Valid
                }
            )
        )
    }

    companion object {

        /**
         * The listening screen must register on this exact key, so renaming it breaks the result
         * hand-off.
         */
        const val FRAGMENT_RESULT_KEY = "add_billing_contact_fragment_result"
        const val BUNDLE_KEY_EMAIL = "BILLING_EMAIL"
    }
}
