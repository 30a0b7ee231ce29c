/*
 * Shows a searchable bank list in a bottom sheet and sends user actions to the view model, which
 * answers with state objects passed to render. Search edits, reload, back and bank taps each call
 * one view model method. render then picks one of three layouts from the state's main value. In
 * the list layout, a popular-banks section, when present, goes ahead of the letter groups, and the
 * list is scrolled to the top after a delay. Swiping the sheet away yields a cancelled bank
 * result.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.presentation.features.payment.sbp.SelectedBankIdResult
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.BottomSheetResultSetter
import com.yandex.pay.inapps.base.presentation.views.contact.ContactEditText
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.navigation.extensions.BottomSheetFragment
import com.yandex.pay.inapps.core.strings.R.string as CoreStrings
import com.yandex.pay.inapps.core.utils.ext.addIfNotNull
import com.yandex.pay.inapps.core.widgets.banks.BanksByLetterContract
import com.yandex.pay.inapps.databinding.YpayFragmentBankSelectionBinding
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.BankSelectionState.State.BANKS
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.BankSelectionState.State.ERROR
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.BankSelectionState.State.LOADING
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.adapters.BankListAdapter

internal class BankSelectionFragment : BaseFragment<BankSelectionState, BankSelectionSideEffect>(
    R.layout.ypay_fragment_bank_selection
), BottomSheetFragment, BottomSheetResultSetter<SelectedBankIdResult> {
    companion object {
        const val START_POSITION = 0
        /**
         * Delay in milliseconds between submitting a bank list and scrolling the list back to
         * START_POSITION.
         */
        const val DELAY_BEFORE_SCROLL = 300L

        const val QR_URL_ARG_KEY = "qr_url"
    }

    /**
     * Result delivered when the sheet is swiped away instead of a bank being picked.
     */
    override val swipeOutResult: SelectedBankIdResult = SelectedBankIdResult.Cancelled

    private val binding: YpayFragmentBankSelectionBinding by viewBinding(YpayFragmentBankSelectionBinding::bind)

    override val viewModel: BankSelectionViewModel by injectedViewModel(R.id.payment_graph)

    /**
     * The adapter's click callback passes the tapped item; only its value, used as the bank id,
     * reaches the view model.
     */
    private val bankListAdapter = BankListAdapter { onBankSelected(it.value) }

    // Scrolls the bank list back to the top after a new list has been submitted, while the view exists
    private val onBanksUpdateAction: () -> Unit = {
        view?.let { binding.ypayBankSelectionRecyclerBanks.scrollToPosition(START_POSITION) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAnimationSharedElement()
        maximizeBottomSheetFragmentHeight(binding.root)

        binding.run {
            ypayBankSelectionRecyclerBanks.adapter = bankListAdapter
            ypayBankSelectionRecyclerBanks.layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )

            // Each edit first writes the new text back into the field's state, then asks the view
            // model to filter the banks by it.
            ypayBankSelectionEditSearching.setFieldHandler { newText ->
                binding.ypayBankSelectionEditSearching.update(ContactEditText.EditTextState(newText))
                viewModel.searchBankWithText(newText)
            }

            ypayBankSelectionReloadButton.setOnClickListener {
                viewModel.refreshBanks()
            }

            ypayBankSelectionButtonBack.setOnClickListener {
                viewModel.onBackPressed()
            }
        }

        // Called after the adapter and all listeners are set up.
        viewModel.onViewCreated()
    }

    private fun onBankSelected(bankId: String) {
        viewModel.onBankSelected(bankId)
    }

    /**
     * Only the main state chooses the layout; the search text and bank lists are read only in the
     * BANKS branch.
     */
    override fun render(state: BankSelectionState) {
        when (state.mainState) {
            BANKS -> renderBanks(state)
            ERROR -> renderError()
            LOADING -> renderLoading()
        }
    }

    private fun renderBanks(state: BankSelectionState) = with(binding) {
        ypayBankSelectionContainerError.visibility = View.GONE
        ypayBankSelectionContainerBanks.visibility = View.VISIBLE
        // The not-found label needs both an empty result and non-blank search text. For example,
        // the query "xyz" with no matches shows it, while an empty list with an empty query does
        // not.
        ypayBankSelectionNoBanksFound.visibility =
            if (state.banksByLetterContractList.isEmpty() && state.searchingBankText.text.isNotBlank()) View.VISIBLE else View.GONE
        bankListAdapter.submitList(
            buildList {
                // The popular section is added only when popularBanksList is non-null. It becomes
                // a titled item placed before the letter groups, so a non-null empty list still
                // adds a section item.
                addIfNotNull(
                    state
                        .popularBanksList
                        ?.let { BanksByLetterContract.Item(getString(CoreStrings.ypay_popular), it) }
                )
                addAll(state.banksByLetterContractList)
            }
        )
        // Every render of this branch schedules another scroll. The action checks view first, so a
        // callback that runs after the view is gone does nothing.
        ypayBankSelectionRecyclerBanks.postDelayed(onBanksUpdateAction, DELAY_BEFORE_SCROLL)
    }

    private fun renderLoading() = with(binding) {
        ypayBankSelectionContainerError.visibility = View.GONE
        ypayBankSelectionContainerBanks.visibility = View.VISIBLE
        ypayBankSelectionNoBanksFound.visibility = View.GONE
        // A single shimmer entry replaces the whole list as the loading placeholder.
        bankListAdapter.submitList(listOf(BanksByLetterContract.Shimmer))
    }

    /**
     * Only visibility changes here; the adapter keeps its last list, hidden along with the banks
     * container.
     */
    private fun renderError() = with(binding) {
        ypayBankSelectionContainerError.visibility = View.VISIBLE
        ypayBankSelectionContainerBanks.visibility = View.GONE
        ypayBankSelectionNoBanksFound.visibility = View.GONE
    }
}
