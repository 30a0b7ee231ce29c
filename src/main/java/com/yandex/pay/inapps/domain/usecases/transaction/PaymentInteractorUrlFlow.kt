/*
 * Runs one URL-based payment at a time and reports its progress as a StateFlow of
 * TransactionState. processPayment hands off to processTransaction, which cancels any earlier job,
 * builds a metrics funnel and launches a coroutine in the app scope. That coroutine emits Initial,
 * then hands a collector to the transaction processor chosen by the payment method. Cancellation
 * ends the coroutine quietly. Any other failure is reported to metrica and emitted as an Error
 * state. The job reference and the state flow are shared across calls, and reset clears both.
 */
package com.yandex.pay.inapps.domain.usecases.transaction

import com.yandex.pay.inapps.base.metrica.events.EventPaymentProcess.PaymentMethod
import com.yandex.pay.inapps.base.metrica.events.PaymentTransactionEvent
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor.Method
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor.PlusTrial
import com.yandex.pay.inapps.domain.usecases.transaction.metrics.PaymentProcessFunnel
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.domain.usecases.transaction.models.toTransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.processors.CardAnonymousTransactionProcessor
import com.yandex.pay.inapps.domain.usecases.transaction.processors.CardTransactionProcessor
import com.yandex.pay.inapps.domain.usecases.transaction.processors.SbpAnonymousTransactionProcessor
import com.yandex.pay.inapps.domain.usecases.transaction.processors.SbpFullPaymentTransactionProcessor
import com.yandex.pay.inapps.domain.usecases.transaction.processors.SplitTransactionProcessor
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend.transactionErrorMapNetworkThrowable

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Session-scoped, so every payment started in one session shares the same processingJob and the
 * same internalTransactionState.
 */
@SessionScope
internal class PaymentInteractorUrlFlow @Inject constructor(
    private val metrica: Metrica,
    private val cardTransactionProcessor: CardTransactionProcessor,
    private val splitTransactionProcessor: SplitTransactionProcessor,
    private val sbpFullPaymentTransactionProcessor: SbpFullPaymentTransactionProcessor,
    private val cardAnonymousTransactionProcessor: CardAnonymousTransactionProcessor,
    private val sbpAnonymousTransactionProcessor: SbpAnonymousTransactionProcessor,
    private val coroutineScopes: CoroutineScopes
) : PaymentInteractor {
    /**
     * Holds the last launched payment coroutine. A finished job does not clear it, so it stays
     * non-null until reset or the next processTransaction call replaces it.
     */
    private var processingJob: Job? = null
    /**
     * Starts as NotStarted. MutableStateFlow.tryEmit never suspends and always succeeds, so emits
     * from non-suspending code here cannot be dropped.
     */
    internal val internalTransactionState = MutableStateFlow<TransactionState>(TransactionState.NotStarted)
    /**
     * Returns the same mutable flow as a read-only StateFlow, so observers see every state
     * regardless of which call produced it.
     */
    override fun transactionState(): StateFlow<TransactionState> = internalTransactionState

    /**
     * Always cancels any running payment, because processTransaction is called with
     * cancelPreviousProcessing left at its default of true.
     */
    override fun processPayment(
        userPaymentMethod: Method,
        plusTrial: PlusTrial?,
        paymentUrl: String
    ): Flow<TransactionState> = processTransaction(
        userPaymentMethod = userPaymentMethod,
        plusTrial = plusTrial,
        paymentUrl = paymentUrl
    )

    /**
     * Cancels first and then emits NotStarted, so observers end in the idle state. A cancelled job
     * returns without emitting an error.
     */
    override fun reset() {
        processingJob?.cancel()
        processingJob = null
        internalTransactionState.tryEmit(TransactionState.NotStarted)
    }

    /**
     * Launches the work and returns at once, before any processor has run. The caller must collect
     * the returned flow to see progress.
     */
    private fun processTransaction(
        userPaymentMethod: Method,
        plusTrial: PlusTrial?,
        paymentUrl: String,
        cancelPreviousProcessing: Boolean = true
    ): Flow<TransactionState> {
        // The restart branch runs only when a job reference exists and cancellation was requested.
        // On the first call processingJob is null, so nothing is emitted here.
        if (processingJob != null && cancelPreviousProcessing) {
            processingJob?.cancel()
            processingJob = null
            // Emits Initial rather than NotStarted, so observers see a restart instead of the
            // cancelled job's last state.
            internalTransactionState.tryEmit(TransactionState.Initial)
        }

        // A new funnel is created for each call. The method is reduced to a metrics category, for
        // example Split.AuthorizedWithCard becomes CARD.
        val funnel = PaymentProcessFunnel(metrica, toMetricaPaymentMethod(userPaymentMethod))

        // Launched in the app scope, so the payment keeps running after the caller's scope ends.
        // Only reset or a later call stops it.
        processingJob = coroutineScopes.appScope.launch {
            val collector = ProcessTransactionCollector(this@PaymentInteractorUrlFlow, funnel)

            try {
                // Initial goes through the collector before the TransactionCreating event is sent,
                // so the funnel sees the start first.
                collector.emit(TransactionState.Initial)
                metrica.send(PaymentTransactionEvent.TransactionCreating)

                // Split methods take their own path, and every other Method subtype goes to the
                // full-payment dispatcher.
                when (userPaymentMethod) {
                    is Method.Split -> processSplitPaymentFlow(
                        collector = collector,
                        userPaymentMethod = userPaymentMethod,
                        plusTrial = plusTrial,
                        paymentUrl = paymentUrl
                    )

                    else -> processFullPaymentFlow(
                        collector = collector,
                        userPaymentMethod = userPaymentMethod,
                        plusTrial = plusTrial,
                        paymentUrl = paymentUrl
                    )
                }
            } catch (e: CancellationException) {
                // The imported java.util.concurrent.CancellationException is what
                // kotlinx.coroutines cancellation throws on the JVM. Returning here keeps a
                // cancelled job from emitting an Error over the state set by reset or a new call.
                return@launch
            } catch (e: Throwable) {
                // The extra data records whether the failed payment was a split, for example
                // {"split_payment": true}.
                metrica.reportTransactionError(
                    message = "Url payment flow!",
                    throwable = e,
                    additionalData = buildAdditionalData(userPaymentMethod is Method.Split)
                )

                // Network failures are translated through transactionErrorMapNetworkThrowable into
                // a typed error. Any other throwable is wrapped as TransactionError.Other with a
                // null second argument.
                if (e is NetworkException) {
                    collector.emit(TransactionState.Error(transactionErrorMapNetworkThrowable(e).error.toTransactionError()))
                } else {
                    collector.emit(TransactionState.Error(TransactionError.Other(e), null))
                }
            }
        }
        // The same flow instance is returned on every call, so an observer of an earlier call also
        // sees later payments.
        return internalTransactionState
    }

    /**
     * Each authorized card or SBP method forwards plusTrial, while the anonymous methods pass
     * null, which drops the trial. A Split method reaching here throws IllegalStateException,
     * which the outer catch turns into Error(Other).
     */
    private suspend fun processFullPaymentFlow(
        collector: FlowCollector<TransactionState>,
        userPaymentMethod: Method,
        plusTrial: PlusTrial?,
        paymentUrl: String
    ) {
        when (userPaymentMethod) {
            is Method.Card.AuthorizedCard -> {
                cardTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = CardTransactionProcessor.Data(
                        cardId = userPaymentMethod.userCardId,
                        oAuth = userPaymentMethod.oAuthToken
                    ),
                    maybePlusTrial = plusTrial
                )
            }

            is Method.Card.AuthorizedNewCard -> {
                // A new card has no stored id yet, so cardId is null and only the OAuth token is
                // sent.
                cardTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = CardTransactionProcessor.Data(
                        cardId = null,
                        oAuth = userPaymentMethod.oAuthToken
                    ),
                    maybePlusTrial = plusTrial
                )
            }

            is Method.Card.Anonymous -> {
                // Anonymous card payments use the object Data, which has no user fields, and never
                // carry a Plus trial.
                cardAnonymousTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = CardAnonymousTransactionProcessor.Data,
                    maybePlusTrial = null
                )
            }

            is Method.Sbp.AuthorizedNewSbpToken -> {
                // Mirrors the new-card case: tokenId is null because no saved SBP token exists
                // yet.
                sbpFullPaymentTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = SbpFullPaymentTransactionProcessor.Data(
                        tokenId = null,
                        oAuth = userPaymentMethod.oAuthToken
                    ),
                    maybePlusTrial = plusTrial
                )
            }

            is Method.Sbp.AuthorizedSbpToken -> {
                sbpFullPaymentTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = SbpFullPaymentTransactionProcessor.Data(
                        tokenId = userPaymentMethod.userSbpTokenId,
                        oAuth = userPaymentMethod.oAuthToken
                    ),
                    maybePlusTrial = plusTrial
                )
            }

            is Method.Sbp.Anonymous -> {
                // Anonymous SBP, like anonymous card, sends no token, no OAuth and no Plus trial.
                sbpAnonymousTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = SbpAnonymousTransactionProcessor.Data,
                    maybePlusTrial = null
                )
            }

            is Method.Split.AuthorizedWithCard -> error("Cannot process fullpayment with split")
        }
    }

    /**
     * Only AuthorizedWithCard exists as a Split subtype here. The split plan, card and OAuth token
     * go to the split processor together with plusTrial.
     */
    private suspend fun processSplitPaymentFlow(
        collector: FlowCollector<TransactionState>,
        userPaymentMethod: Method.Split,
        plusTrial: PlusTrial?,
        paymentUrl: String
    ) {
        when (userPaymentMethod) {
            is Method.Split.AuthorizedWithCard -> {
                splitTransactionProcessor.process(
                    collector = collector,
                    baseUrl = paymentUrl,
                    data = SplitTransactionProcessor.Data(
                        splitPlan = userPaymentMethod.splitPlan,
                        card = userPaymentMethod.userCard,
                        oAuth = userPaymentMethod.oAuthToken
                    ),
                    plusTrial = plusTrial
                )
            }
        }
    }

    /**
     * Produces a one-key JSON object, for example {"split_payment": false} for a card payment.
     */
    private fun buildAdditionalData(hasSplit: Boolean): JSONObject {
        val json = JSONObject()
        json.put("split_payment", hasSplit)
        return json
    }

    /**
     * The when covers Card, Sbp and Split.AuthorizedWithCard. Split is counted as CARD because it
     * is paid with a card.
     */
    private fun toMetricaPaymentMethod(method: Method): PaymentMethod {
        return when (method) {
            is Method.Card -> PaymentMethod.CARD
            is Method.Sbp -> PaymentMethod.SBP
            is Method.Split.AuthorizedWithCard -> PaymentMethod.CARD
        }
    }
}
