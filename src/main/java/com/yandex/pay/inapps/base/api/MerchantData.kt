/*
 * Groups the merchant's identity into one parcelable value. Each part is wrapped in its own inline
 * class, so the compiler keeps ids, names and URLs apart.
 */
package com.yandex.pay.inapps.base.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The merchant: its id, the name shown to the user and its site.
 */
@Parcelize
public data class MerchantData(
    val id: MerchantId,
    val name: MerchantName,
    val url: MerchantUrl? = null,
) : Parcelable

@JvmInline
@Parcelize
public value class MerchantName(public val value: String) : Parcelable

@JvmInline
@Parcelize
public value class MerchantUrl(public val value: String) : Parcelable
