/*
 * Shows the failed-payment result as a bottom sheet by drawing a PaymentResultFailState from its
 * view model. Each render hides the header avatar, logo and close icon, then fills the single-item
 * list from contentState. It also shows a session code that copies to the clipboard when tapped,
 * and sets the main button's loading or enabled state from accessoryState. Clicks go back to the
 * view model: the main button through IResultActionHandler, and the close icon and the copy action
 * directly.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.fail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.updateLayoutParams
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.yandex.pay.inapps.base.databinding.YpayFragmentPaymentResultFailBinding
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.navigation.extensions.BottomSheetFragment
import com.yandex.pay.inapps.core.utils.ext.lazyUnsafe
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView
import com.yandex.pay.inapps.presentation.features.paymentflow.result.IResultActionHandler
import com.yandex.pay.inapps.presentation.features.paymentflow.result.adapter.PaymentResultItem
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.PaymentResultFailState.AccessoryState
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.PaymentResultFailState.ContentState
import com.yandex.pay.inapps.core.strings.R as CoreStringsR

internal class PaymentResultFailFragment : BaseFragment<PaymentResultFailState, Unit>(com.yandex.pay.inapps.base.R.layout.ypay_fragment_payment_result_fail), BottomSheetFragment {

    private val binding by viewBinding(YpayFragmentPaymentResultFailBinding::bind)

    /**
     * The view model is obtained by its payment_graph navigation id rather than per fragment.
     */
    override val viewModel: PaymentResultFailViewModel by injectedViewModel(com.yandex.pay.inapps.R.id.payment_graph)

    /**
     * The same view model, exposed only through its result-action interface for the main-button
     * click.
     */
    private val iResultActionHandler: IResultActionHandler
        get() = viewModel

    /**
     * Created on first use and held for the fragment's lifetime; the recycler and every bind
     * method share this one instance.
     */
    private val adapter: ListDelegationAdapter<List<PaymentResultItem>> by lazyUnsafe { adapterInitializer() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.ypayBackToShopButton.setOnClickListener {
            iResultActionHandler.mainButtonClicked()
        }

        with(binding.ypayPaymentResultRecycler) {
            adapter = this@PaymentResultFailFragment.adapter
        }

        binding.ypayClose.setOnClickListener { viewModel.onBackPressed() }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Visibility and text are reset on every state, so a render must not rely on earlier renders
     * except where a branch leaves a view unchanged.
     */
    override fun render(state: PaymentResultFailState) {
        with(binding) {
            ypayHeaderAvatar.isGone = true
            ypayLogo.isGone = true
            ypayClose.isGone = true
        }

        // Each branch replaces the adapter's whole list with one item; any other content state
        // leaves the list and button text as they were.
        when (state.contentState) {
            ContentState.ERROR -> bindError(state)
            ContentState.REPEAT_PAYMENT_ERROR -> bindRepeatPayment(state)
            ContentState.ERROR_LOADING -> bindErrorLoading()
            else -> { }
        }

        renderErrorCodeView(state)
        updateAccessoryState(state.accessoryState)
    }

    private fun renderErrorCodeView(state: PaymentResultFailState) {
        with(binding) {
            ypayUnknownErrorTextviewSessionId.apply {
                text = getString(CoreStringsR.string.ypay_payment_result_error_info_code, state.sessionId)
                // Re-set on every render, so the listener copies the sessionId of the latest
                // state.
                setOnClickListener {
                    val clipboard = binding.root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip label is an empty string and the clip text is the session id.
                    clipboard.setPrimaryClip(ClipData.newPlainText("", state.sessionId))
                    viewModel.onErrorCodeCopied()
                }
            }
        }
    }

    /**
     * The copy keeps the button text set by the bind methods and changes only its visual state;
     * any other accessory state leaves the button as it is.
     */
    private fun updateAccessoryState(state: AccessoryState) {
        when (state) {
            AccessoryState.LOADING -> binding.ypayBackToShopButton.state = binding.ypayBackToShopButton.state.copy(state = MainButtonStateView.State.LOADING)
            AccessoryState.CONTENT -> binding.ypayBackToShopButton.state = binding.ypayBackToShopButton.state.copy(state = MainButtonStateView.State.ENABLED)
            else -> { }
        }
    }

    private fun bindRepeatPayment(state: PaymentResultFailState) {
        with(binding) {
            // These layout changes stay in place for later renders, since no other branch restores
            // the header space or the recycler height.
            ypayHeaderSpace.isGone = true
            ypayPaymentResultRecycler.updateLayoutParams<ViewGroup.LayoutParams> {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        adapter.items = listOf(PaymentResultItem.RepeatPayment(state.titleTextId, state.subtitleTextId, state.imageId))
        adapter.notifyDataSetChanged()
        // Only the text changes here; the loading or enabled state comes from
        // updateAccessoryState, which render calls afterwards.
        binding.ypayBackToShopButton.state = binding.ypayBackToShopButton.state.copy(text = getString(CoreStringsR.string.ypay_back_to_payment))
    }

    private fun bindError(state: PaymentResultFailState) {
        adapter.items = listOf(PaymentResultItem.Error(state.titleTextId, state.subtitleTextId, state.imageId))
        adapter.notifyDataSetChanged()
        binding.ypayBackToShopButton.state = binding.ypayBackToShopButton.state.copy(text = getString(CoreStringsR.string.ypay_payment_result_back_to_shop_title))
    }

    /**
     * The button text is not set here, so the button keeps whatever text an earlier render gave
     * it.
     */
    private fun bindErrorLoading() {
        adapter.items = listOf(PaymentResultItem.ErrorLoading)
        adapter.notifyDataSetChanged()
    }
}
