/*
 * Defines a sealed, parcelable type for payment data. Its one shown variant holds a payment URL
 * and optional metadata, and copies them into and out of a Parcel by hand, field by field, in a
 * fixed order.
 */
package com.yandex.pay.inapps.base.api.bolt

import android.os.Parcel
import android.os.Parcelable

import com.yandex.pay.inapps.base.api.Metadata

/**
 * @suppress
 */
public sealed interface PaymentData : Parcelable {

    public data class PaymentUrlFlowData(
        val paymentUrl: String,
        val metadata: Metadata? = null,
    ) : PaymentData {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(paymentUrl)
                // A flag of 1 or 0 comes before the metadata, so that the reader knows whether to
                // rebuild it. Any nonzero flag counts as present.
                writeInt(metadata?.let { 1 } ?: 0)
                metadata?.writeToParcel(parcel, flags)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<PaymentUrlFlowData> = object : Parcelable.Creator<PaymentUrlFlowData> {
                override fun createFromParcel(parcel: Parcel): PaymentUrlFlowData {
                    // Reads fields in the same order writeToParcel writes them. The URL is forced
                    // non-null, so a null string in the parcel throws here.
                    return PaymentUrlFlowData(
                        parcel.readString()!!,
                        parcel.readInt().takeIf { it != 0 }?.let { Metadata.CREATOR.createFromParcel(parcel) }
                    )
                }

                override fun newArray(size: Int): Array<PaymentUrlFlowData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
