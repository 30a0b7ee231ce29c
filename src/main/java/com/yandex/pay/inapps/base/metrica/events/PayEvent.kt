/*
 * Defines the payment flow's named MetricaEvents. Most are parameterless singletons, while the two
 * classes each carry one boolean param. Because the hierarchy is sealed, a when over PayEvent can
 * be exhaustive.
 */
package com.yandex.pay.inapps.base.metrica.events

import com.yandex.pay.inapps.core.network.metrica.MetricaEvent

/** The payment flow's analytics events. */
internal sealed class PayEvent(override val name: String) : MetricaEvent {
    /**
     * This is a class rather than an object because each instance carries its own flag. Its params
     * map has one entry, for example is_authorized to false.
     */
    class AuthorizationChecked(isAuthorized: Boolean) : PayEvent("authorization_checked") {
        override val params = mapOf("is_authorized" to isAuthorized)
    }

    /**
     * One entry keyed is_user_error, for example true when the user caused the failure.
     */
    class PayError(isUserError: Boolean) : PayEvent("pay_error") {
        override val params = mapOf("is_user_error" to isUserError)
    }

    object LoadPaymentForm : PayEvent("load_payment_form")
    object ErrorLoadPaymentForm : PayEvent("error_load_payment_form")
    object CancelLoadPaymentForm : PayEvent("cancel_load_payment_form")
    object CancelPaymentForm : PayEvent("cancel_payment_form")
    object LoadSuccessPaymentData : PayEvent("load_success_payment_data")
    object OpenSuccessPaymentResultScreen : PayEvent("open_success_payment_result_screen")
    object FailedOpenSuccessPaymentResultScreen : PayEvent("failed_open_success_payment_result_screen")
    object PaymentTransactionFailureScreenShown : PayEvent("payment_transaction_failure_screen_shown")
    object InitWebViewForm : PayEvent("init_web_view_form")
    object StartLoadWebViewForm : PayEvent("start_load_web_view_form")
}
