/*
 * Turns each transaction state into a payment-process analytics event and sends it through the
 * given Metrica. A caller passes every new state to send, which maps it with toMetrica and drops
 * null results and results equal to the last event sent. Durations in the events are all measured
 * from a single time mark taken when the funnel is built. Because of this, one funnel should be
 * created per payment attempt, just before its states begin to flow.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.metrics

import com.yandex.pay.inapps.base.metrica.events.EventPaymentProcess
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.network.models.time.TimeMark
import com.yandex.pay.inapps.core.network.utils.markNow
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState

internal class PaymentProcessFunnel(
    val metrica: Metrica,
    private val paymentMethod: EventPaymentProcess.PaymentMethod,
    private val splitType: EventPaymentProcess.SplitType = EventPaymentProcess.SplitType.NO_SPLIT
) {

    /**
     * Volatile makes a write here by one thread visible to send calls on other threads.
     */
    @Volatile
    private var lastEvent: EventPaymentProcess? = null
    /**
     * This mark is set once, at construction, and never reset. Every duration is the time since
     * the funnel was created, not since the previous event.
     */
    private var marker: TimeMark = markNow()

    // Sends the event for the state unless it repeats the last one sent.
    internal fun send(state: TransactionState) {
        // Two events count as a repeat when equals holds between them. This depends on how each
        // event class defines equals, including whether it compares duration.
        val event = state.toMetrica()
        // A null event (NotStarted) is never sent and leaves lastEvent unchanged. After Loading
        // then NotStarted, a further Loading is still compared against the earlier Loading event.
        if (lastEvent != event && event != null) {
            lastEvent = event
            metrica.send(event)
        }
    }

    /**
     * The when has no else branch, so a new TransactionState subtype will not compile until it
     * gets a branch here. Authorized and Success both report a successful finish, and Initial is
     * the only event that carries no duration.
     */
    private fun TransactionState.toMetrica(): EventPaymentProcess? {
        return when (this) {
            is TransactionState.Authorized,
            is TransactionState.Success,
            -> EventPaymentProcess.EventPaymentProcessFinished(
                duration = marker.elapsedNow().inWholeMilliseconds,
                isSuccess = true
            )

            is TransactionState.Error -> EventPaymentProcess.EventPaymentProcessFinished(
                duration = marker.elapsedNow().inWholeMilliseconds,
                isSuccess = false
            )

            is TransactionState.NotStarted -> null
            is TransactionState.Fingerprinting -> EventPaymentProcess.EventPaymentProcessFingerprinting(
                duration = marker.elapsedNow().inWholeMilliseconds,
            )

            is TransactionState.Initial -> EventPaymentProcess.EventPaymentProcessStarted(splitType = splitType, paymentMethod)

            is TransactionState.Loading -> EventPaymentProcess.EventPaymentProcessFinishLoading(
                duration = marker.elapsedNow().inWholeMilliseconds
            )

            is TransactionState.ThreeDSChallenge -> EventPaymentProcess.EventPaymentProcessChallenge(
                duration = marker.elapsedNow().inWholeMilliseconds
            )

            is TransactionState.BillingEmailRequest -> EventPaymentProcess.EventBillingEmailRequest(
                duration = marker.elapsedNow().inWholeMilliseconds
            )

            is TransactionState.TfaCodeChallenge -> EventPaymentProcess.EventPaymentTfaCodeChallenge(
                duration = marker.elapsedNow().inWholeMilliseconds
            )

            is TransactionState.NewSbpTokenRequest -> EventPaymentProcess.NewSbpPaymentTokenChallenge(
                duration = marker.elapsedNow().inWholeMilliseconds
            )

            is TransactionState.AddNewCardChallenge -> EventPaymentProcess.NewCardChallenge(
                duration = marker.elapsedNow().inWholeMilliseconds
            )
        }
    }
}
