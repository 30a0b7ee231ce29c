/*
 * State of the billing email screen. default() starts with an empty email and no error shown.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.contract

/** The email typed so far, and whether the last one given was rejected. */
internal data class AddBillingEmailState(
    val email: String,
    val showError: Boolean,
) {
    companion object {
        fun default() = AddBillingEmailState(email = "", showError = false)
    }
}
