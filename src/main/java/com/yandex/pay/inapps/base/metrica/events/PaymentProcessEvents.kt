/*
 * Declares three sealed MetricaEvent families: a transaction-creating marker, a
 * payment_result_fail_wrong_state marker, and the payment-process steps. Step events pass an
 * optional duration to the base, which turns it into a single duration param. The started and
 * finished events override params with their own maps instead.
 */
package com.yandex.pay.inapps.base.metrica.events

import com.yandex.pay.inapps.core.network.metrica.MetricaEvent

internal sealed class PaymentTransactionEvent(override val name: String) : MetricaEvent {
    object TransactionCreating : PaymentTransactionEvent("transaction_creating")
}

internal sealed class EventUnreachedState(override val name: String) : MetricaEvent {
    object PaymentResultFailWrongState : EventUnreachedState("payment_result_fail_wrong_state")
}

/** The steps of one payment attempt, each with the time since the attempt began. */
internal sealed class EventPaymentProcess(override val name: String, duration: Long? = null) : MetricaEvent {
    /**
     * Built once per instance from the constructor's duration, so a subclass that passes none and
     * does not override params reports duration as null.
     */
    override val params: Map<String, Any?> = mapOf("duration" to duration)

    enum class PaymentMethod { CARD, SBP }

    enum class SplitType { NO_SPLIT, SPLIT }

    data class EventPaymentProcessStarted(val splitType: SplitType, val paymentMethod: PaymentMethod) :
        EventPaymentProcess("payment_process_started") {
        /**
         * Enum names are sent as strings, for example SPLIT and CARD, and no duration key is sent.
         */
        override val params: Map<String, Any?> = mapOf("split_type" to splitType.name, "payment_method" to paymentMethod.name)
    }

    data class EventPaymentProcessFinished(val duration: Long, val isSuccess: Boolean) :
        EventPaymentProcess("payment_process_finished", duration) {
        /**
         * duration is repeated in this map because overriding params replaces the base's
         * duration-only map.
         */
        override val params: Map<String, Any?> = mapOf("duration" to duration, "is_success" to isSuccess)
    }

    data class EventPaymentProcessFingerprinting(val duration: Long) : EventPaymentProcess("payment_process_fingerprinting", duration)
    data class EventPaymentProcessFinishLoading(val duration: Long) : EventPaymentProcess("payment_process_finish_loading", duration)
    data class EventPaymentProcessChallenge(val duration: Long) : EventPaymentProcess("payment_process_challenge", duration)
    data class EventBillingEmailRequest(val duration: Long) : EventPaymentProcess("billing_email_request", duration)
    data class EventPaymentTfaCodeChallenge(val duration: Long) : EventPaymentProcess("payment_tfa_code_challenge", duration)
    data class NewSbpPaymentTokenChallenge(val duration: Long) : EventPaymentProcess("new_sbp_payment_token_challenge", duration)
    data class NewCardChallenge(val duration: Long) : EventPaymentProcess("new_card_challenge", duration)
}
