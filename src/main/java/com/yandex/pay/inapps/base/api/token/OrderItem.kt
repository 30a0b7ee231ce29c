package com.yandex.pay.inapps.base.api.token

import android.os.Parcel
import android.os.Parcelable

import com.yandex.pay.inapps.core.finances.FinancialAmount

/**
 * Represents an item in the order
 *
 * @param label A short textual description of the order item
 * @param amount Amount of this order item
 * @param type Order item type
 * @param quantity Order item quantity
 */
public class OrderItem(
    public val label: String,
    public val amount: FinancialAmount,
    public val type: OrderItemType? = null,
    public val quantity: OrderItemQuantity? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel: label, amount, type flag and name, then quantity
     * flag and body.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(label)
            writeParcelable(amount, flags)
            writeInt(type?.let { 1 } ?: 0)
            // The type is sent by its enum name. Renaming an OrderItemType constant makes valueOf
            // throw IllegalArgumentException when reading parcels that carry the old name.
            type?.let { writeString(it.name) }
            writeInt(quantity?.let { 1 } ?: 0)
            quantity?.writeToParcel(parcel, flags)
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OrderItem> = object : Parcelable.Creator<OrderItem> {
            override fun createFromParcel(parcel: Parcel): OrderItem {
                return OrderItem(
                    parcel.readString()!!,
                    parcel.readParcelable(OrderItem::class.java.classLoader)!!,
                    parcel.readInt().takeIf { it != 0 }?.let { OrderItemType.valueOf(parcel.readString()!!) },
                    parcel.readInt().takeIf { it != 0 }?.let { OrderItemQuantity.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<OrderItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
