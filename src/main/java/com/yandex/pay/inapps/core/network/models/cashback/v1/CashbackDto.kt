/*
 * Holds one cashback entry decoded from JSON, with every amount kept as a string.
 */
package com.yandex.pay.inapps.core.network.models.cashback.v1

import com.yandex.pay.inapps.core.network.models.cashback.CashbackLimitsDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only cashback_limits has a default, so it alone may be missing from the JSON; every other key
 * must be present for decoding to succeed.
 */
@Serializable
internal data class CashbackDto(
    val amount: String,
    val category: String,
    @SerialName("cashback_limits")
    val cashbackLimits: CashbackLimitsDto? = null,
    @SerialName("yabank_amount")
    val yaBankAmount: String,
    @SerialName("total_cashback_amount")
    val totalCashbackAmount: String,
    @SerialName("sbp_category")
    val sbpCategory: String,
    @SerialName("sbp_amount")
    val sbpTotalAmount: String
)
