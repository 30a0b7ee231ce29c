/*
 * Covers bank choice for SBP payments in two ways. The first is an end-to-end run through Stands,
 * where the payment form opens the bank sheet and the chosen bank's app link is started. The
 * second is direct BankSelectionViewModel tests fed from a pre-filled
 * AvailablePaymentsBanksRepository. Those tests read grouped and popular banks from
 * store.stateFlow, collect snackbars into a list, and idle the main looper after each action
 * before reading state.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection

import android.os.Looper
import android.view.View
import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank
import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank.BankData
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.base.data.middleware.AvailablePaymentsBanksMiddleware
import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository
import com.yandex.pay.inapps.base.network.converters.BankLogosConverter
import com.yandex.pay.inapps.base.network.usecases.banks.BackendGetAvailablePaymentsBanksUseCase
import com.yandex.pay.inapps.base.network.usecases.cards.BackendGetBankLogosUseCase
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouterImpl
import com.yandex.pay.inapps.core.network.TestNetwork
import com.yandex.pay.inapps.core.network.metrica.LogMetrica
import com.yandex.pay.inapps.core.widgets.banks.BanksByLetterContract
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.find
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payOnForm
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.launcher.SbpBankLauncher
import com.yandex.pay.inapps.core.widgets.R as WidgetsR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BankSelectionTest {
    /**
     * A getter, so each access returns the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** token-1 pays order 2 by SBP: the form's Pay opens the bank sheet, and the chosen bank's app gets the QR. */
    @Test
    fun anSbpPaymentStaysUnpaidUntilTheChosenBankPaysTheQrOfItsLink() = Stands().use { stands ->
        val activity = stands.launch("https://pay.example/p/2", token = "token-1")
        // Selects the new SBP method in the carousel and pays on the form.
        activity.payOnForm { it == CarouselItem.PaymentMethod.NewSbp }
        // The first bank row inside BankSelectionFragment, or null while the sheet is not shown
        // yet.
        val bank = { activity.supportFragmentManager.find<BankSelectionFragment>()?.view?.findViewById<View>(WidgetsR.id.ypayItemBankContainerRoot) }
        idleUntil { bank() != null }
        // The popular bank comes first.
        bank()!!.performClick()
        // Waits until the shadow application has recorded a started activity carrying data: the
        // bank's app link.
        idleUntil { shadowOf(app).peekNextStartedActivity()?.data != null }
        val link = shadowOf(app).nextStartedActivity.data!!
        // The link follows the bank's url template. Its last path segment is the QR id, and the
        // query adds type and currency.
        assertEquals("bank-a://qrpay/${link.lastPathSegment}?type=02&cur=RUB", link.toString())
        // However often its status is read, the transaction waits for the bank.
        repeat(6) { assertTrue(URL("${stands.backend.url}api/v1/transactions/${link.lastPathSegment}").readText().contains("\"action\":\"SBP\"")) }
        // No payment result is stored while the bank has not paid.
        assertNull(activity.paymentViewModel.paymentResultRepository.get())
        // The bank app pays the QR whose id its link carries.
        URL("${stands.backend.url}${link.lastPathSegment}?${link.encodedQuery}").readText()
        // The form notices the payment asynchronously, so the test waits for a result before
        // checking that it is Success.
        idleUntil { activity.paymentViewModel.paymentResultRepository.get() != null }
        assertEquals(YPayResult.Success, activity.paymentViewModel.paymentResultRepository.get())
    }

    /**
     * Filled by the collector started in viewModel; read in aBankWithNoAppToOpenIsReported.
     */
    private val snackbars = mutableListOf<SnackbarEvent>()

    /**
     * The first popular banks, in argument order, form the popular set. Both sets go straight into
     * the repository's Data state. The TestNetwork points at port 1 on loopback, so the
     * middleware's backend use cases reach no server.
     */
    private fun viewModel(vararg banks: BankData, popular: Int = 0): BankSelectionViewModel {
        val all = banks.map { AvailablePaymentsBank(it, null) }
        val repository = AvailablePaymentsBanksRepository()
        repository.mutableState.value = AvailablePaymentsBanksRepository.State.Data(all.toSet(), all.take(popular).toSet())
        val net = TestNetwork("http://127.0.0.1:1/")
        val emitter = SnackbarDataEmitter()
        // Unconfined starts collecting at once on the calling thread, so snackbars emitted later
        // are appended without idling another dispatcher.
        CoroutineScope(Dispatchers.Unconfined).launch { emitter.snackbars.collect { snackbars += it } }
        // Idling once after construction lets the view model build its initial state before the
        // test reads it.
        return BankSelectionViewModel(
            SavedStateHandle(mapOf("qr_url" to "https://qr.example/AB12?type=02")), StoreConfig(), BottomSheetRouterImpl(net.scopes),
            AvailablePaymentsBanksMiddleware(net.scopes, repository, BackendGetAvailablePaymentsBanksUseCase(net.dispatchers, net.api),
                BackendGetBankLogosUseCase(net.dispatchers, BankLogosConverter(), net.api)),
            repository, emitter, LogMetrica(), SbpBankLauncher(app),
        ).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Each bank's url template uses its id as the scheme, followed by the QR id and query
     * placeholders.
     */
    private fun bank(id: String, en: String, ru: String) =
        BankData(id, false, en, ru, id, AvailablePaymentsBank.UrlTemplate("$id://pay/{QRC_ID}{QUERY_STRING}"), null)

    /**
     * Flattens state into pairs of title letter and bank names, the shape the assertions compare.
     */
    private val BankSelectionViewModel.groups
        get() = store.stateFlow.value.banksByLetterContractList.map { group ->
            (group as BanksByLetterContract.Item).let { it.titleLetter to it.banksList.map { bank -> bank.name } }
        }

    @Test
    fun banksAreGroupedUnderTheirFirstLetterInOrderAfterThePopularOnes() {
        val viewModel = viewModel(bank("c", "Cedar Bank", "Кедр"), bank("a", "Aurora", "Аврора"), bank("b", "birch", "Берёза"), bank("a2", "Apex", "Апекс"), popular = 1)
        // Aurora and Apex keep their input order under A, and lowercase birch is grouped under an
        // uppercase B. Cedar Bank, popular because it is the first argument with popular = 1,
        // still appears in its C group as well.
        assertEquals(listOf("A" to listOf("Aurora", "Apex"), "B" to listOf("birch"), "C" to listOf("Cedar Bank")), viewModel.groups)
        assertEquals(listOf("Cedar Bank"), viewModel.store.stateFlow.value.popularBanksList?.map { it.name })
    }

    @Test
    fun searchMatchesTheRussianOrEnglishNameAndHidesThePopularOnes() {
        val viewModel = viewModel(bank("c", "Cedar Bank", "Кедр"), bank("a", "Aurora", "Аврора"), popular = 1)
        // Mixed case matches the Russian name, so matching ignores case. While a query is active
        // the popular list becomes null.
        viewModel.searchBankWithText("кЕД")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("C" to listOf("Cedar Bank")), viewModel.groups)
        assertNull(viewModel.store.stateFlow.value.popularBanksList)
        // A fragment from the middle of the English name also matches.
        viewModel.searchBankWithText("ror")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("A" to listOf("Aurora")), viewModel.groups)
        // A query matching no name leaves no groups at all.
        viewModel.searchBankWithText("x")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), viewModel.groups)
    }

    @Test
    fun aBankWithNoAppToOpenIsReported() {
        // With checkActivities on, the shadow application refuses intents that no activity
        // resolves, so the bank's custom scheme cannot be opened.
        shadowOf(app).checkActivities(true)
        viewModel(bank("c", "Cedar Bank", "Кедр")).onBankSelected("c")
        shadowOf(Looper.getMainLooper()).idle()
        // The failure is reported as the snackbar that suggests trying another bank, and no
        // activity is started.
        assertEquals(listOf(SnackbarEvent.Show(com.yandex.pay.inapps.core.strings.R.string.ypay_bankapp_hasnt_opened_try_another_one)), snackbars)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
