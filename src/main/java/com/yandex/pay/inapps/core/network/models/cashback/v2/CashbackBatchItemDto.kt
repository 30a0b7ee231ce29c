/*
 * Models one serializable cashback batch entry, with an id, a yabank flag, an amount and optional
 * limits.
 */
package com.yandex.pay.inapps.core.network.models.cashback.v2

import com.yandex.pay.inapps.core.network.models.cashback.CashbackLimitsDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amount stays a string, and cashback_limits falls back to null when it is absent.
 */
@Serializable
internal data class CashbackBatchItemDto(
    val id: String,
    @SerialName("is_yabank") val isYaBank: Boolean,
    val amount: String,
    @SerialName("cashback_limits") val cashbackLimits: CashbackLimitsDto? = null,
)
