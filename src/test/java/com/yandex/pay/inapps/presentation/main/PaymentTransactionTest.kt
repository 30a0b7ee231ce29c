package com.yandex.pay.inapps.presentation.main

import android.os.Looper
import android.os.Parcelable
import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayContract
import com.yandex.pay.inapps.YPayResult
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.pay.inapps.find
import com.yandex.pay.inapps.payWith
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.BankSelectionFragment
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.base.presentation.navigation.data.BottomSheetNavDestination
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.LogMetrica
import com.yandex.pay.inapps.domain.repositories.paymentresult.PaymentResultRepository
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError.ErrorReasonCode.Code
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.RestartPaymentHandler
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentDestination
import java.io.File
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.pay.inapps.stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class PaymentTransactionTest {
    private val stub = BackendStub.start(File("stubs/backend/data.json"))

    @After
    fun tearDown() = stub.stop()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun storedCardTheBackendApprovesEndsInSuccess() {
        val url = "https://pay.example/p/1"
        val activity = Robolectric.buildActivity(
            YPayActivity::class.java,
            YPayContract().createIntent(
                RuntimeEnvironment.getApplication(),
                YPayContract.Input(PaymentSessionKey("pay"), BaseConfig(MerchantData(MerchantId("merchant-1"), MerchantName("Tea Shop")), stub.url), PaymentData.PaymentUrlFlowData(url)),
            ),
        ).setup().get()
        activity.paymentLauncher.launchPayment(PaymentInteractor.Method.Card.AuthorizedCard(cardId = "card-2", token = OAuthToken("token-1")), url)
        val results = activity.paymentViewModel.paymentResultRepository
        idleUntil { results.get() != null }
        assertEquals(YPayResult.Success, results.get())
    }

    @Test
    fun aStoredCardOnAnOrderWithAnSbpStepIsPaidWithoutTheBankSheet() = Stands().use { stands ->
        YandexAuthSdk.account = "token-1"
        val activity = stands.launch("https://pay.example/p/2")
        activity.payWith { it is CarouselItem.PaymentMethod.Card.PayCard && it.id == "card-2" }
        val results = activity.paymentViewModel.paymentResultRepository
        idleUntil {
            assertNull(activity.supportFragmentManager.find<BankSelectionFragment>())
            results.get() != null
        }
        assertEquals(YPayResult.Success, results.get())
    }

    private class Routes : FullscreenRouter {
        val calls = mutableListOf<String>()
        override fun finish(result: Parcelable) { calls += "finish" }
        override fun goBack() { calls += "back" }
        override fun backToScreen(rootLink: String) { calls += "backTo $rootLink" }
        override fun navToScreen(graphRoute: ScreenRoute) { calls += "nav ${graphRoute.route}" }
        override fun navToLocalScreen(graphRoute: ScreenRoute) { calls += "local ${graphRoute.route}" }
        override fun newRootChain(graphRoute: ScreenRoute) { calls += "root ${graphRoute.route}" }
        override fun restartFlow(graphRoute: ScreenRoute) { calls += "restart ${graphRoute.route}" }
    }

    private class Interactor : PaymentInteractor {
        val state = MutableStateFlow<TransactionState>(TransactionState.NotStarted)
        override fun processPayment(userPaymentMethod: PaymentInteractor.Method, plusTrial: PaymentInteractor.PlusTrial?, paymentUrl: String) = state
        override fun transactionState() = state
        override fun reset() { state.value = TransactionState.NotStarted }
    }

    private fun handle(error: TransactionError): Pair<List<String>, YPayResult?> {
        val router = Routes()
        val results = PaymentResultRepository()
        val destinations = mapOf<Class<out FeaturesGraph>, FeaturesGraph>(
            PaymentFeature::class.java to PaymentDestination(), BottomSheetNavFeature::class.java to BottomSheetNavDestination(),
        )
        val viewModel = PaymentViewModel(router, StoreConfig(), Interactor(), RestartPaymentHandler(router), LogMetrica(), destinations, results)
        runBlocking { TransactionStateCollector(viewModel).emit(TransactionState.Error(error)) }
        return router.calls to results.get()
    }

    @Test
    fun repeatableDeclineRestartsAndShowsTheFailInTheSheet() {
        val (calls, result) = handle(TransactionError.ErrorReasonCode(IOException(), Code.NOT_ENOUGH_FUNDS, canRepeatPayment = true))
        assertEquals(listOf("restart yandex-pay://pay/payment", "nav yandex-pay://bottomsheet/nav"), calls)
        assertEquals(null, result)
    }

    @Test
    fun finalDeclineShowsTheFailFullScreenAndKeepsTheReason() {
        val (calls, result) = handle(TransactionError.ErrorReasonCode(IOException(), Code.ORDER_EXPIRED_ERROR, canRepeatPayment = false))
        assertEquals(listOf("nav yandex-pay://pay/result/fail"), calls)
        assertEquals(YPayResult.Failure("ORDER_EXPIRED_ERROR"), result)
    }

    @Test
    fun droppedConnectionRestarts() {
        val (calls, result) = handle(TransactionError.ErrorNetworkConnection(IOException()))
        assertEquals(listOf("restart yandex-pay://pay/payment"), calls)
        assertEquals(null, result)
    }
}
