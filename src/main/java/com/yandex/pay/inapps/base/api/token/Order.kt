/*
 * Holds an order's id, amount, optional label and optional item list, and flattens them into a
 * Parcel field by field. createFromParcel must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.yandex.pay.inapps.base.api.token

import android.os.Parcel
import android.os.Parcelable

import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.core.finances.FinancialAmount

public class Order(
    public val id: OrderId,
    public val amount: FinancialAmount,
    public val label: String? = null,
    public val items: List<OrderItem>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written through the id's own writeToParcel rather than writeParcelable, so no class name
        // is stored. The reader calls OrderId.CREATOR directly.
        id.writeToParcel(parcel, flags)
        // writeParcelable stores the amount's class, which readParcelable later resolves with this
        // class's loader.
        parcel.writeParcelable(amount, flags)
        parcel.writeString(label)
        // A presence flag keeps null apart from empty. An empty list writes 1 then 0 and reads
        // back as an empty list, while null writes only 0.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(parcel: Parcel): Order {
                return Order(
                    OrderId.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(Order::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let {
                        // Reads the count, then exactly that many items through OrderItem.CREATOR.
                        mutableListOf<OrderItem>().apply {
                            repeat(parcel.readInt()) {
                                add(OrderItem.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Order?> {
                return arrayOfNulls(size)
            }
        }
    }
}
