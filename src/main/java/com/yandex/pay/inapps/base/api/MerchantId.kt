/*
 * Wraps the merchant's id string in an inline, parcelable class.
 */
package com.yandex.pay.inapps.base.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JvmInline
@Parcelize
public value class MerchantId(public val value: String) : Parcelable
