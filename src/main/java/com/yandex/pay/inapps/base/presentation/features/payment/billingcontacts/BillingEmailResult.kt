/*
 * Parcelable result of the billing email screen: the selected email, or Cancelled, which carries
 * no email.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.billingcontacts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the billing email screen gives back. */
internal sealed interface BillingEmailResult : Parcelable {
    @Parcelize
    data class Selected(val email: String) : BillingEmailResult

    @Parcelize
    object Cancelled : BillingEmailResult
}
