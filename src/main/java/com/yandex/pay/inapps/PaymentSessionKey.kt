package com.yandex.pay.inapps

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Identifies one payment session of the merchant app.
 */
@Parcelize
public data class PaymentSessionKey(val value: String) : Parcelable
