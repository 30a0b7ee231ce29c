/*
 * One-off effects of the in-app payment sheet. They launch the chosen method's payment flow at a
 * url, stop the payment, or scroll the carousel back to its start.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor

internal sealed interface InappsPaymentSideEffect {
    data class LaunchPaymentFlow(val method: PaymentInteractor.Method, val paymentUrl: String) : InappsPaymentSideEffect

    object StopPaymentProcess : InappsPaymentSideEffect

    sealed interface Ui : InappsPaymentSideEffect {
        object ScrollCarouselToStart : Ui
    }
}
