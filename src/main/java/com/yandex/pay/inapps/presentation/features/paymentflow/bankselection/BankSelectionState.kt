/*
 * Holds what the bank selection screen renders: which of three layouts to show, the optional
 * popular banks, the letter-grouped list and the search field's state. The default factory derives
 * the layout from the bank repository's state. It leaves no popular banks and no groups, and sets
 * an empty, valid search text.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection

import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository
import com.yandex.pay.inapps.base.presentation.views.contact.ContactEditText
import com.yandex.pay.inapps.core.widgets.banks.BanksByLetterContract
import com.yandex.pay.inapps.core.widgets.banks.item.BankItemContract

internal data class BankSelectionState(
    val mainState: State,
    val popularBanksList: List<BankItemContract.Item>?,
    val banksByLetterContractList: List<BanksByLetterContract>,
    val searchingBankText: ContactEditText.EditTextState
) {
    /**
     * Chooses the fragment's layout: BANKS shows the list, LOADING a shimmer and ERROR the reload
     * view.
     */
    enum class State {
        BANKS, LOADING, ERROR
    }

    companion object {
        fun default(
            repositoryState: AvailablePaymentsBanksRepository.State
        ): BankSelectionState = BankSelectionState(
            mainState = repositoryState.toUiState(),
            popularBanksList = null,
            banksByLetterContractList = listOf(),
            searchingBankText = ContactEditText.EditTextState(
                text = "",
                errorState = ContactEditText.ErrorState.Valid
            )
        )

        /**
         * Initial maps to ERROR, the same as Error. A repository that has not started loading
         * therefore shows the error layout with its reload button.
         */
        private fun AvailablePaymentsBanksRepository.State.toUiState(): State = when (this) {
            AvailablePaymentsBanksRepository.State.Initial -> State.ERROR
            AvailablePaymentsBanksRepository.State.Loading -> State.LOADING
            is AvailablePaymentsBanksRepository.State.Data -> State.BANKS
            AvailablePaymentsBanksRepository.State.Error -> State.ERROR
        }
    }
}
