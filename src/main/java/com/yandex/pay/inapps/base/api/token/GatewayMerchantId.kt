/*
 * Wraps a gateway merchant id string in an inline value class. It is serializable with
 * kotlinx.serialization and is written to a Parcel as one string.
 */
package com.yandex.pay.inapps.base.api.token

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmInline

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
public value class GatewayMerchantId(public val value: String) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<GatewayMerchantId> = object : Parcelable.Creator<GatewayMerchantId> {
            override fun createFromParcel(parcel: Parcel): GatewayMerchantId {
                // The string is forced non-null, so reading a null entry throws instead of
                // building an id.
                return GatewayMerchantId(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<GatewayMerchantId?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes only the wrapped string, which CREATOR reads back unchanged.
        out.writeString(value)
    }
}
