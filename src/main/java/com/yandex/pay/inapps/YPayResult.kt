/*
 * Gives the merchant a sealed set of outcomes, parcelable so the library's activity can return one
 * under result_key.
 */
package com.yandex.pay.inapps

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outcome the merchant app receives from [YPayContract].
 */
public sealed interface YPayResult : Parcelable {

    @Parcelize
    public data object Success : YPayResult

    @Parcelize
    public data object Cancelled : YPayResult

    @Parcelize
    public data class Failure(val reason: String) : YPayResult
}
