/*
 * The web payment screen's stages, in order: Initial, waiting for the redirect id, then waiting
 * for the page's result.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview

/** A spinner until the payment page loads, then the page until it gives a result. */
internal sealed class PaymentWebViewState {
    data object Initial : PaymentWebViewState()

    data object WaitForRedirectID : PaymentWebViewState()

    data object WaitForPaymentResult : PaymentWebViewState()
}
