/*
 * Wraps an order id string in an inline class and parcels it by hand. CREATOR reads back the one
 * string that writeToParcel writes. Equality comes from the wrapped string.
 */
package com.yandex.pay.inapps.base.api

import android.os.Parcel
import android.os.Parcelable

@JvmInline
public value class OrderId(public val value: String) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OrderId> = object : Parcelable.Creator<OrderId> {
            override fun createFromParcel(parcel: Parcel): OrderId = OrderId(parcel.readString()!!)

            override fun newArray(size: Int): Array<OrderId?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }
}
