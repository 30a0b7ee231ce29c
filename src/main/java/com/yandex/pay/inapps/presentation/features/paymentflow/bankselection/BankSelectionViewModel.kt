/*
 * Drives a bottom-sheet screen that lists SBP banks, filters them by typed text and opens the
 * chosen bank's app with the qr_url kept in saved state. On creation the search-text flow and the
 * banks repository flow are combined, and each emission sets the screen to a loading, error or
 * grouped-list state. Selecting a bank checks the repository data, the bank id and qr_url in that
 * order. It then closes the sheet with the bank's id, or shows a snackbar if the launch failed.
 * Back closes the sheet with Cancelled, and Metrica gets screen, selection and launch events plus
 * logic errors.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection

import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.base.api.YPay
import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.base.data.middleware.AvailablePaymentsBanksMiddleware
import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository
import com.yandex.pay.inapps.base.presentation.features.payment.sbp.SelectedBankIdResult
import com.yandex.pay.inapps.base.presentation.views.contact.ContactEditText
import com.yandex.pay.inapps.base.utils.code
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.strings.LanguageCode
import com.yandex.pay.inapps.core.widgets.banks.BanksByLetterContract
import com.yandex.pay.inapps.core.widgets.banks.item.BankItemContract
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.launcher.SbpBankLauncher
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.metrica.EventBankSelection
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

/**
 * The initial state is built from whatever the repository holds at construction time, before any
 * refresh runs.
 */
internal class BankSelectionViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
    storeConfig: StoreConfig,
    override val router: BottomSheetRouter,
    private val availablePaymentsBanksMiddleware: AvailablePaymentsBanksMiddleware,
    private val availablePaymentsBanksRepository: AvailablePaymentsBanksRepository,
    private val snackbarDataEmitter: SnackbarDataEmitter,
    private val metricaReporter: Metrica,
    private val bankLauncher: SbpBankLauncher,
) : BaseViewModel<BankSelectionState, BankSelectionSideEffect>(
    BankSelectionState.default(availablePaymentsBanksRepository.stateFlow.value),
    storeConfig,
    router,
) {

    /**
     * Holds the latest search text and starts empty, so the first combined emission lists every
     * bank and the popular section.
     */
    private var searchingTextState = MutableStateFlow("")

    init {
        // A missing qr_url here is only logged and the list still shows; onBankSelected checks
        // again and refuses to launch without it.
        if (savedStateHandle.get<String>("qr_url") == null) {
            metricaReporter.reportLogicError("NullQrUrlOnBankSelection")
        }
        observeAvailableBanks()
        // Initial, Loading and Error all trigger an update; only an existing Data state skips it.
        if (availablePaymentsBanksRepository.stateFlow.value !is AvailablePaymentsBanksRepository.State.Data) refreshBanks()
    }

    internal fun onViewCreated() {
        metricaReporter.send(EventBankSelection.ShowScreen)
    }

    /**
     * Each failed guard logs a logic error and shows a snackbar, then returns without closing the
     * sheet.
     */
    internal fun onBankSelected(id: String) = intent {
        metricaReporter.send(EventBankSelection.BankSelected)

        val bankRepoState = availablePaymentsBanksRepository.stateFlow.value
        if (bankRepoState !is AvailablePaymentsBanksRepository.State.Data) {
            snackbarDataEmitter.emitSnackbarData(SnackbarEvent.createDefaultErrorSnackbarEvent())
            metricaReporter.reportLogicError("SelectedBankWithEmptyRepository")
            return@intent
        }
        // Looks up by memberId in the full banksSet, so a bank hidden by the current search can
        // still be found by id.
        val bank = bankRepoState.banksSet.find { it.data.memberId == id }
        if (bank == null) {
            snackbarDataEmitter.emitSnackbarData(getErrorBankSelectionSnackbar())
            metricaReporter.reportLogicError("SelectedBankNotFound")
            return@intent
        }
        val qrUrl = savedStateHandle.get<String>("qr_url")
        if (qrUrl == null) {
            metricaReporter.reportLogicError("NullQrUrlOnBankSelection")
            snackbarDataEmitter.emitSnackbarData(getErrorBankSelectionSnackbar())
            return@intent
        }

        val launchResult = bankLauncher.launchBank(bank, qrUrl)
        metricaReporter.send(EventBankSelection.BankLaunched(launchResult))
        // A false result keeps the sheet open with a snackbar so the user can pick another bank.
        if (launchResult) {
            router.closeBottomSheetWithResult(SelectedBankIdResult.Selected(bank.data.memberId))
        } else {
            snackbarDataEmitter.emitSnackbarData(getErrorBankSelectionSnackbar())
        }
    }

    internal fun searchBankWithText(text: String) = intent {
        // The field is set in state first; the emit then makes the combine in
        // observeAvailableBanks rebuild the lists for the new text.
        reducer { state.copy(searchingBankText = ContactEditText.EditTextState(text)) }
        searchingTextState.emit(text)
    }

    internal fun refreshBanks() = availablePaymentsBanksMiddleware.triggerUpdate()

    override fun onBackPressed() = intent {
        router.closeBottomSheetWithResult(SelectedBankIdResult.Cancelled)
    }

    private fun observeAvailableBanks() = intent {
        // Both sources are StateFlows that always hold a value, so combine fires at once and again
        // on every change of either; collect() suspends for as long as the intent's scope lives.
        combine(searchingTextState, availablePaymentsBanksRepository.stateFlow) { searchedText, banksState ->
            when (banksState) {
                AvailablePaymentsBanksRepository.State.Error -> reduceError()
                AvailablePaymentsBanksRepository.State.Initial,
                AvailablePaymentsBanksRepository.State.Loading -> reduceLoading()
                is AvailablePaymentsBanksRepository.State.Data -> setupBanks(banksState, searchedText)
            }
        }.collect()
    }

    // Groups banks matching the search text by their first letter, preferring the device language.
    private suspend fun IntentContext<BankSelectionState, BankSelectionSideEffect>.setupBanks(
        banksState: AvailablePaymentsBanksRepository.State.Data,
        searchedText: String,
    ) {
        val deviceLocale = YPay.locale.code
        // Letter groups come out in alphabetical order. Within a group, banks keep banksSet
        // iteration order.
        val banksByLetter = sortedMapOf<String, MutableList<BankItemContract.Item>>()
        banksState.banksSet.forEach { bank ->
            val bankLocale = getLocaleByText(bank, searchedText) ?: return@forEach
            // Example: device RU, search "sb" matches only memberName, so bankLocale is EN. A
            // non-empty memberNameRus still wins, giving its Russian first letter and Russian
            // name; if memberNameRus is empty the English letter and name are used.
            val (firstLetter, item) = when {
                firstLetterByLocale(bank.data, deviceLocale) != null ->
                    firstLetterByLocale(bank.data, deviceLocale) to bank.toContract(deviceLocale)
                firstLetterByLocale(bank.data, bankLocale) != null ->
                    firstLetterByLocale(bank.data, bankLocale) to bank.toContract(bankLocale)
                else -> null to bank.toContract(deviceLocale)
            }
            // If both names are empty there is no letter and the bank is left out of the lists.
            firstLetter?.let { letter ->
                banksByLetter
                    .getOrPut(letter) { mutableListOf() }
                    .add(item)
            }
        }
        reducer {
            // Popular banks appear only with an empty search; null hides that section while
            // filtering.
            val popularBanks = if (searchedText.isEmpty()) {
                banksState.popularBanksSet.map { it.toContract(deviceLocale) }
            } else {
                null
            }
            state.copy(
                mainState = BankSelectionState.State.BANKS,
                banksByLetterContractList = banksByLetter.map {
                    BanksByLetterContract.Item(
                        titleLetter = it.key,
                        banksList = it.value,
                    )
                },
                popularBanksList = popularBanks
            )
        }
    }

    private fun getLocaleByText(bank: AvailablePaymentsBank, searchedText: String) = when {
        // An empty search text matches every name, because contains("") is true, so every bank
        // gets EN here.
        bank.data.memberName.contains(searchedText, ignoreCase = true) -> LanguageCode.EN
        bank.data.memberNameRus.contains(searchedText, ignoreCase = true) -> LanguageCode.RU
        else -> null
    }

    private fun firstLetterByLocale(bank: AvailablePaymentsBank.BankData, locale: LanguageCode): String? {
        val letter = when (locale) {
            LanguageCode.RU -> bank.memberNameRus.firstOrNull()
            LanguageCode.EN -> bank.memberName.firstOrNull()
        }
        // Uppercasing puts "a" and "A" into the same letter group; uppercase() without arguments
        // uses the invariant locale.
        return letter?.toString()?.uppercase()
    }


    /**
     * Uses the light logo variant, and the logo URL is null when the bank has no bankLogo.
     */
    private fun AvailablePaymentsBank.toContract(languageCode: LanguageCode) = BankItemContract.Item(
        id = BankItemContract.Item.Id(data.memberId),
        logoUrl = bankLogo?.light,
        name = when (languageCode) {
            LanguageCode.RU -> data.memberNameRus
            LanguageCode.EN -> data.memberName
        },
    )

    /**
     * Both reducers change only mainState, so the last bank lists and search text stay in state
     * while loading or error is shown.
     */
    private suspend fun IntentContext<BankSelectionState, BankSelectionSideEffect>.reduceLoading() {
        reducer { state.copy(mainState = BankSelectionState.State.LOADING) }
    }

    private suspend fun IntentContext<BankSelectionState, BankSelectionSideEffect>.reduceError() {
        reducer { state.copy(mainState = BankSelectionState.State.ERROR) }
    }

    /**
     * This same snackbar is shown for an unknown id, a missing qr_url and a failed launch; an
     * empty repository uses the default error snackbar instead.
     */
    private fun getErrorBankSelectionSnackbar(): SnackbarEvent =
        SnackbarEvent.Show(com.yandex.pay.inapps.core.strings.R.string.ypay_bankapp_hasnt_opened_try_another_one)

    /**
     * Creates the view model with a SavedStateHandle supplied at creation time, which is where
     * qr_url is read from.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<BankSelectionViewModel>
}
