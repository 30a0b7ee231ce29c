/*
 * Checks how a transaction's outcome is routed. The first test runs the whole flow against Stands.
 * The others build PaymentViewModel by hand: Routes records each FullscreenRouter call as a
 * string, and Interactor serves one fixed MutableStateFlow. handle feeds a single
 * TransactionState.Error through TransactionStateCollector, then returns the navigation calls and
 * what PaymentResultRepository holds. This shows, without screens, which errors restart the
 * payment, which show the fail screen, and which record a final result for the merchant.
 */
package com.yandex.pay.inapps.presentation.main

import android.os.Parcelable
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.find
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payOnForm
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.BankSelectionFragment
import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.base.presentation.navigation.data.BottomSheetNavDestination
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
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.RestartPaymentHandler
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentDestination
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentTransactionTest {
    @Test
    fun aStoredCardOnAnOrderWithAnSbpStepIsPaidWithoutTheBankSheet() = Stands().use { stands ->
        val activity = stands.launch("https://pay.example/p/2", token = "token-1")
        // Picks the saved card card-2 instead of the default selection.
        activity.payOnForm { it is CarouselItem.PaymentMethod.Card.PayCard && it.id == "card-2" }
        val results = activity.paymentViewModel.paymentResultRepository
        idleUntil {
            // Asserting inside the wait fails the test on any poll where the bank-selection sheet
            // is present.
            assertNull(activity.supportFragmentManager.find<BankSelectionFragment>())
            results.get() != null
        }
        assertEquals(YPayResult.Success, results.get())
    }

    /**
     * Each call is recorded as a string, so the order of navigation compares as one list.
     */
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

    /**
     * processPayment returns the shared flow untouched, so no transaction runs; the state changes
     * only through reset.
     */
    private class Interactor : PaymentInteractor {
        val state = MutableStateFlow<TransactionState>(TransactionState.NotStarted)
        override fun processPayment(userPaymentMethod: PaymentInteractor.Method, plusTrial: PaymentInteractor.PlusTrial?, paymentUrl: String) = state
        override fun transactionState() = state
        override fun reset() { state.value = TransactionState.NotStarted }
    }

    /**
     * Each call builds fresh fakes, so calls and results never carry over between tests.
     */
    private fun handle(error: TransactionError): Pair<List<String>, YPayResult?> {
        val router = Routes()
        val results = PaymentResultRepository()
        // These two graphs supply the payment and bottom-sheet routes the expected calls name.
        val destinations = mapOf<Class<out FeaturesGraph>, FeaturesGraph>(
            PaymentFeature::class.java to PaymentDestination(), BottomSheetNavFeature::class.java to BottomSheetNavDestination(),
        )
        // RestartPaymentHandler gets the same router, so its restart calls land in the same list.
        val viewModel = PaymentViewModel(router, StoreConfig(), Interactor(), RestartPaymentHandler(router), LogMetrica(), destinations, results)
        // emit suspends; runBlocking runs it to completion, so every call is recorded before it is
        // read.
        runBlocking { TransactionStateCollector(viewModel).emit(TransactionState.Error(error)) }
        // results.get() stays null unless the handler recorded a final result.
        return router.calls to results.get()
    }

    @Test
    fun repeatableDeclineRestartsAndShowsTheFailInTheSheet() {
        // A repeatable decline restarts the payment and then opens the bottom sheet showing the
        // fail. No result is recorded, so the payer can try again.
        val (calls, result) = handle(TransactionError.ErrorReasonCode(IOException(), Code.NOT_ENOUGH_FUNDS, canRepeatPayment = true))
        assertEquals(listOf("restart yandex-pay://pay/payment", "nav yandex-pay://bottomsheet/nav"), calls)
        assertEquals(null, result)
    }

    @Test
    fun finalDeclineShowsTheFailFullScreenAndKeepsTheReason() {
        // A final decline makes one navigation, to the fail screen, and the reason code's name
        // becomes the Failure message.
        val (calls, result) = handle(TransactionError.ErrorReasonCode(IOException(), Code.ORDER_EXPIRED_ERROR, canRepeatPayment = false))
        assertEquals(listOf("nav yandex-pay://pay/result/fail"), calls)
        assertEquals(YPayResult.Failure("ORDER_EXPIRED_ERROR"), result)
    }

    @Test
    fun droppedConnectionRestarts() {
        // A lost connection only restarts the payment: no sheet opens and no result is recorded.
        val (calls, result) = handle(TransactionError.ErrorNetworkConnection(IOException()))
        assertEquals(listOf("restart yandex-pay://pay/payment"), calls)
        assertEquals(null, result)
    }
}
