package com.yandex.pay.inapps.presentation.main

import androidx.lifecycle.viewModelScope

import com.yandex.pay.inapps.base.metrica.events.PayEvent
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.openBottomSheetWith
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.presentation.features.paymentflow.newcard.models.NewCardChallengeArgs
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.RestartPaymentHandler
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.toPaymentResultFailData
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Shared ViewModel for the payment flow, managing navigation, payment launching,
 * restart logic, and metrica reporting.
 *
 * Constructor:
 *
 * @param router — navigation router for fullscreen transitions.
 * @param storeConfig — state store configuration.
 * @param paymentInteractor — drives the actual payment process.
 * @param restartPaymentHandler — restarts payment with the payment route.
 * @param metrica — analytics event sender.
 * @param destinations — map of [FeaturesGraph] implementations used to create routes.
 * @param paymentResultRepository — payment result repository.
 *
 * @see PaymentInteractor for the payment execution logic
 */
internal abstract class GlobalPaymentViewModel(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    private val paymentInteractor: PaymentInteractor,
    private val restartPaymentHandler: RestartPaymentHandler,
    private val metrica: Metrica,
    val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
    val paymentResultRepository: IPaymentResultRepository,
) : BaseViewModel<Unit, Unit>(Unit, storeConfig, router) {

    private var processingJob: Job? = null

    init {
        // Collection starts at construction in viewModelScope and is cancelled with it, so
        // transaction states are observed for the whole view model lifetime.
        listenTransactionState()
    }

    /**
     * Starts the payment process with the given method, trial toggle value, and payment URL.
     *
     * @param method — the payment method to use.
     * @param plusTrialAccepted — whether the Plus trial subscription was accepted.
     * @param paymentUrl — the payment URL.
     */
    internal fun launchPayment(
        method: PaymentInteractor.Method,
        plusTrialAccepted: PaymentInteractor.PlusTrial,
        paymentUrl: String,
    ) {
        paymentProcess(method, plusTrialAccepted.isToggleAccepted, paymentUrl)
    }

    /** Delegates to [PaymentInteractor.processPayment], wrapping [plusTrialAccepted] into a [PaymentInteractor.PlusTrial]. */
    private fun paymentProcess(
        paymentMethod: PaymentInteractor.Method,
        plusTrialAccepted: Boolean?,
        paymentUrl: String,
    ) {
        // A null flag passes no PlusTrial at all, not one with a default value.
        paymentInteractor.processPayment(
            paymentMethod,
            plusTrialAccepted?.let { PaymentInteractor.PlusTrial(isToggleAccepted = it) },
            paymentUrl,
        )
    }

    /** Resets the interactor state in [viewModelScope]. Returns the launched coroutine [Job]. */
    internal fun stopPayment(): Job =
        viewModelScope.launch {
            paymentInteractor.reset()
        }

    private fun listenTransactionState() {
        processingJob = viewModelScope.launch {
            // Inside launch, `this` is the CoroutineScope, so the view model is named explicitly
            // for the collector.
            paymentInteractor.transactionState().collect(TransactionStateCollector(this@GlobalPaymentViewModel))
        }
    }

    /** Restarts payment with the payment route and resets the interactor. */
    private fun restartPayment() {
        // The map must hold a PaymentFeature entry; a missing key gives null, and the non-null
        // cast then throws.
        val paymentFeature = destinations[PaymentFeature::class.java] as PaymentFeature
        restartPaymentHandler.restart(paymentFeature.createPaymentRoute())
        // The new payment route is handed over before the interactor state is cleared.
        paymentInteractor.reset()
    }

    /**
     * Handles a transaction error. Network errors restart payment; other errors are reported,
     * then the fail result screen is shown in a bottom sheet after a restart if payment can be
     * repeated, or as a full screen otherwise.
     *
     * @param state — the [TransactionState.Error] carrying the failure reason.
     */
    internal fun transactionError(state: TransactionState.Error) {
        // Network errors only restart. They are neither reported to metrica nor shown as a fail
        // screen.
        if (state.exception is TransactionError.ErrorNetworkConnection) {
            restartPayment()
        } else {
            reportPaymentError(state.exception)

            // Null for every error without a reason code, which then always takes the full-screen
            // branch.
            val errorCode = state.exception as? TransactionError.ErrorReasonCode
            val paymentResultData = state.toPaymentResultFailData()
            val paymentFeature = destinations[PaymentFeature::class.java] as PaymentFeature
            val routeResult = paymentFeature.createFailScreenRoute(paymentResultData)

            // Only reason-code errors can be repeatable; Other errors always end on the
            // full-screen fail result.
            if (errorCode != null && errorCode.canRepeatPayment) {
                // Repeatable: restart payment, then show the result screen in a bottom sheet
                restartPayment()
                router.openBottomSheetWith(destinations, routeResult)
            } else {
                router.navToScreen(routeResult)
            }
        }
    }

    /** Sends a [PayEvent.PayError] metric event, marking it as user-caused if applicable. */
    private fun reportPaymentError(exception: TransactionError) {
        // This `when` is an expression, so it must cover every TransactionError case; a new case
        // fails to compile here until it is classified.
        val isUserError = when (exception) {
            is TransactionError.ErrorNetworkConnection -> true
            is TransactionError.ErrorReasonCode -> exception.reasonCode.isUserError
            is TransactionError.Other -> false
        }
        metrica.send(PayEvent.PayError(isUserError))
    }

    /** Converts a [TransactionState.AddNewCardChallenge] into [NewCardChallengeArgs] for the challenge screen. */
    internal fun TransactionState.AddNewCardChallenge.toNewCardChallengeData(): NewCardChallengeArgs =
        NewCardChallengeArgs(
            purchaseToken,
            isCardBindAvailable,
            orderAmount,
            currencyCode,
        )
}
