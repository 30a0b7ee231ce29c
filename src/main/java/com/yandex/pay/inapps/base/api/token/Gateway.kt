/*
 * Wraps a gateway string in an inline value class. It is serializable with kotlinx.serialization
 * and is written to a Parcel as one string.
 */
package com.yandex.pay.inapps.base.api.token

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmInline

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class Gateway(public val value: String) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Gateway> = object : Parcelable.Creator<Gateway> {
            override fun createFromParcel(parcel: Parcel): Gateway {
                // A null string in the parcel makes the forced non-null read throw.
                return Gateway(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Gateway?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes only the wrapped string, which createFromParcel reads back.
        out.writeString(value)
    }
}
