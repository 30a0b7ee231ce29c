package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.yandex.authsdk.YandexAuthSdk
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
import com.yandex.pay.inapps.base.presentation.features.payment.sbp.SelectedBankIdResult
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.BOTTOM_SHEET_RESULT_KEY
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.openBottomSheetWith
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouterImpl
import com.yandex.pay.inapps.core.network.TestNetwork
import com.yandex.pay.inapps.core.network.metrica.LogMetrica
import com.yandex.pay.inapps.core.widgets.banks.BanksByLetterContract
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.di.SessionComponent
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.find
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payWith
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.launcher.SbpBankLauncher
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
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
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun choosingABankOpensItsAppWithTheQrAndThePaymentGoesOn() = Stands().use { stands ->
        val url = "https://pay.example/p/2"
        val activity = stands.launch(url)
        // A plain first screen stands in for the splash and the payment form, with the feature graphs beside it.
        val navController = (activity.supportFragmentManager.fragments.single() as NavHostFragment).navController
        val start = FragmentNavigator.Destination(navController.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = View.generateViewId(); setClassName(Fragment::class.java.name) }
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = View.generateViewId()
            addDestination(start)
            activity.paymentViewModel.destinations.values.forEach { addDestination(it.provideFeaturesGraph(navController)) }
            setStartDestination(start.id)
        }
        val payment = (activity.rootComponent as SessionComponent).paymentInteractor().transactionState()
        activity.paymentLauncher.launchPayment(PaymentInteractor.Method.Sbp.AuthorizedNewSbpToken(OAuthToken("token-1")), url)
        idleUntil { payment.value is TransactionState.NewSbpTokenRequest }
        val qrUrl = (payment.value as TransactionState.NewSbpTokenRequest).qrUrl
        val results = mutableListOf<Any?>()
        activity.supportFragmentManager.fragments.single().childFragmentManager.setFragmentResultListener(BOTTOM_SHEET_RESULT_KEY, activity) { _, bundle ->
            results += bundle.get(BOTTOM_SHEET_RESULT_KEY)
        }
        val destinations = activity.paymentViewModel.destinations
        activity.paymentViewModel.router.openBottomSheetWith(destinations, (destinations[PaymentFeature::class.java] as PaymentFeature).createBankSelectionRoute(qrUrl))
        idleUntil { activity.supportFragmentManager.find<BankSelectionFragment>()?.view?.findViewById<View>(WidgetsR.id.ypayItemBankContainerRoot) != null }

        // The popular bank comes first.
        activity.supportFragmentManager.find<BankSelectionFragment>()!!.requireView().findViewById<View>(WidgetsR.id.ypayItemBankContainerRoot)!!.performClick()
        idleUntil { results.isNotEmpty() }
        assertEquals(qrUrl.replace(stands.backend.url, "bank-a://qrpay/"), shadowOf(app).nextStartedActivity.dataString)
        assertEquals(listOf(SelectedBankIdResult.Selected("100000000001")), results)
        URL(qrUrl).readText() // the bank app pays the QR
        idleUntil(timeoutMs = 15_000) { activity.paymentViewModel.paymentResultRepository.get() != null }
        assertEquals(YPayResult.Success, activity.paymentViewModel.paymentResultRepository.get())
    }

    @Test
    fun anSbpPaymentStaysUnpaidUntilTheChosenBankPaysTheQrOfItsLink() = Stands().use { stands ->
        YandexAuthSdk.account = "token-1"
        val activity = stands.launch("https://pay.example/p/2")
        activity.payWith { it == CarouselItem.PaymentMethod.NewSbp }
        val bank = { activity.supportFragmentManager.find<BankSelectionFragment>()?.view?.findViewById<View>(WidgetsR.id.ypayItemBankContainerRoot) }
        idleUntil { bank() != null }
        bank()!!.performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity()?.data != null }
        val link = shadowOf(app).nextStartedActivity.data!!
        // However often its status is read, the transaction waits for the bank.
        repeat(6) { assertTrue(URL("${stands.backend.url}api/v1/transactions/${link.lastPathSegment}").readText().contains("\"action\":\"SBP\"")) }
        assertNull(activity.paymentViewModel.paymentResultRepository.get())
        // The bank app pays the QR whose id its link carries.
        URL("${stands.backend.url}${link.lastPathSegment}?${link.encodedQuery}").readText()
        idleUntil { activity.paymentViewModel.paymentResultRepository.get() != null }
        assertEquals(YPayResult.Success, activity.paymentViewModel.paymentResultRepository.get())
    }

    private val snackbars = mutableListOf<SnackbarEvent>()

    private fun viewModel(vararg banks: BankData, popular: Int = 0): BankSelectionViewModel {
        val all = banks.map { AvailablePaymentsBank(it, null) }
        val repository = AvailablePaymentsBanksRepository()
        repository.mutableState.value = AvailablePaymentsBanksRepository.State.Data(all.toSet(), all.take(popular).toSet())
        val net = TestNetwork("http://127.0.0.1:1/")
        val emitter = SnackbarDataEmitter()
        CoroutineScope(Dispatchers.Unconfined).launch { emitter.snackbars.collect { snackbars += it } }
        return BankSelectionViewModel(
            SavedStateHandle(mapOf("qr_url" to "https://qr.example/AB12?type=02")), StoreConfig(), BottomSheetRouterImpl(net.scopes),
            AvailablePaymentsBanksMiddleware(net.scopes, repository, BackendGetAvailablePaymentsBanksUseCase(net.dispatchers, net.api),
                BackendGetBankLogosUseCase(net.dispatchers, BankLogosConverter(), net.api)),
            repository, emitter, LogMetrica(), SbpBankLauncher(app),
        ).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun bank(id: String, en: String, ru: String) =
        BankData(id, false, en, ru, id, AvailablePaymentsBank.UrlTemplate("$id://pay/{QRC_ID}{QUERY_STRING}"), null)

    private val BankSelectionViewModel.groups
        get() = store.stateFlow.value.banksByLetterContractList.map { group ->
            (group as BanksByLetterContract.Item).let { it.titleLetter to it.banksList.map { bank -> bank.name } }
        }

    @Test
    fun banksAreGroupedUnderTheirFirstLetterInOrderAfterThePopularOnes() {
        val viewModel = viewModel(bank("c", "Cedar Bank", "Кедр"), bank("a", "Aurora", "Аврора"), bank("b", "birch", "Берёза"), bank("a2", "Apex", "Апекс"), popular = 1)
        assertEquals(listOf("A" to listOf("Aurora", "Apex"), "B" to listOf("birch"), "C" to listOf("Cedar Bank")), viewModel.groups)
        assertEquals(listOf("Cedar Bank"), viewModel.store.stateFlow.value.popularBanksList?.map { it.name })
    }

    @Test
    fun searchMatchesTheRussianOrEnglishNameAndHidesThePopularOnes() {
        val viewModel = viewModel(bank("c", "Cedar Bank", "Кедр"), bank("a", "Aurora", "Аврора"), popular = 1)
        viewModel.searchBankWithText("кЕД")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("C" to listOf("Cedar Bank")), viewModel.groups)
        assertNull(viewModel.store.stateFlow.value.popularBanksList)
        viewModel.searchBankWithText("ror")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("A" to listOf("Aurora")), viewModel.groups)
        viewModel.searchBankWithText("x")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), viewModel.groups)
    }

    @Test
    fun aBankWithNoAppToOpenIsReported() {
        shadowOf(app).checkActivities(true)
        viewModel(bank("c", "Cedar Bank", "Кедр")).onBankSelected("c")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(SnackbarEvent.Show(com.yandex.pay.inapps.core.strings.R.string.ypay_bankapp_hasnt_opened_try_another_one)), snackbars)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
