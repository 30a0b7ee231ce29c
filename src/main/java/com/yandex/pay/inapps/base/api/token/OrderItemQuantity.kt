/*
 * Parcels an order item's quantity by hand and declares the kinds of order items. The count, kept
 * as a string, is written first and the optional label second, and CREATOR reads them in that
 * order.
 */
package com.yandex.pay.inapps.base.api.token

import android.os.Parcel
import android.os.Parcelable

public class OrderItemQuantity(
    public val count: String,
    public val label: String? = null,
) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OrderItemQuantity> = object : Parcelable.Creator<OrderItemQuantity> {
            // The count must be non-null on read because of the !!, while a null label round-trips
            // as null.
            override fun createFromParcel(parcel: Parcel): OrderItemQuantity =
                OrderItemQuantity(parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<OrderItemQuantity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(count)
        out.writeString(label)
    }
}

/** Renaming an entry breaks parcels written earlier: they carry the name. */
public enum class OrderItemType { Discount, Promocode, Pickup, Shipping }
