/*
 * Parcels a single string by hand: writeToParcel writes it and CREATOR reads it back in the same
 * order. Equality, hashing and toString all follow that string, so two instances with equal text
 * behave as one value.
 */
package com.yandex.pay.inapps.base.api

import android.os.Parcel
import android.os.Parcelable

/** Opaque merchant metadata that travels with the payment URL and the order. */
public class Metadata(public val value: String) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Metadata> = object : Parcelable.Creator<Metadata> {
            // readString()!! throws if this spot holds a null string; writeToParcel writes the
            // non-null value.
            override fun createFromParcel(parcel: Parcel): Metadata = Metadata(parcel.readString()!!)

            override fun newArray(size: Int): Array<Metadata?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    override fun equals(other: Any?): Boolean = other is Metadata && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
