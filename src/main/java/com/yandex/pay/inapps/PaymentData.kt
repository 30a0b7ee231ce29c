/*
 * Models the payment request as a parcelable sealed type, so it can travel in the launch intent's
 * extras.
 */
package com.yandex.pay.inapps

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The payment the merchant app asks for.
 */
public sealed interface PaymentData : Parcelable {

    @Parcelize
    public data class PaymentUrlFlowData(val paymentUrl: String) : PaymentData
}
