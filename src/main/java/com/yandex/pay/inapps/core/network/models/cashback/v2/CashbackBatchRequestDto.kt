/*
 * Models a serializable cashback batch request body.
 */
package com.yandex.pay.inapps.core.network.models.cashback.v2

import com.yandex.pay.inapps.core.network.models.cashback.CheckoutSheet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * usage has no default, so it must be given; checkout_sheet defaults to null.
 */
@Serializable
internal data class CashbackBatchRequestDto(
    @SerialName("checkout_sheet") val checkoutSheet: CheckoutSheet? = null,
    val usage: Boolean,
)
