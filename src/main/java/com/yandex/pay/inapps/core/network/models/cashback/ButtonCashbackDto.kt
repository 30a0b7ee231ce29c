/*
 * Carries one string, read from and written to the JSON key "category" as value.
 */
package com.yandex.pay.inapps.core.network.models.cashback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ButtonCashbackDto(
    @SerialName("category")
    val value: String
)
