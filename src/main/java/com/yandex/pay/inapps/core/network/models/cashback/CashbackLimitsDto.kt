package com.yandex.pay.inapps.core.network.models.cashback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CashbackLimitsDto(
    val spent: Int,
    @SerialName("spending_limit") val spendingLimit: Int,
)

/** The order the cashback is asked for, named by its payment URL. */
@Serializable
internal data class CheckoutSheet(@SerialName("payment_url") val paymentUrl: String)
