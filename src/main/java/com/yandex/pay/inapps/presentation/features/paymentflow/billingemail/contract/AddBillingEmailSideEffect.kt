/*
 * The screen's two outcomes. Success carries the email, and Cancelled carries nothing.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.contract

/** How the screen ends: with a valid email, or without one. */
internal sealed interface AddBillingEmailSideEffect {
    data class Success(val email: String) : AddBillingEmailSideEffect

    data object Cancelled : AddBillingEmailSideEffect
}
