/*
 * Wraps a payment token string in a value that can be parcelled and serialized, and is compared
 * and hashed only by that string.
 */
package com.yandex.pay.inapps.base.api.token

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
public class PaymentToken(
    public val value: String,
) : Parcelable {
    /**
     * Returns the raw token with no masking, so logging the object prints the token itself.
     */
    override fun toString(): String = value

    override fun equals(other: Any?): Boolean =
        other is PaymentToken && value == other.value

    override fun hashCode(): Int = value.hashCode()
}
