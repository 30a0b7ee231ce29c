/*
 * Defines the body of a cashback request as a kotlinx.serialization data class, mapping properties
 * to snake_case JSON keys where the names differ.
 */
package com.yandex.pay.inapps.core.network.models.cashback.v1

import com.yandex.pay.inapps.core.network.models.cashback.CheckoutSheet
import com.yandex.pay.inapps.core.network.models.paytoken.PaymentSheetDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, nullable ones null and flags false, so callers set only what
 * applies; usage and split use their property names as keys.
 */
@Serializable
internal data class CashbackRequestDto(
    @SerialName("checkout_sheet") val checkoutSheet: CheckoutSheet? = null,
    @SerialName("sheet") val paymentSheet: PaymentSheetDto? = null,
    @SerialName("card_id") val merchantGatewayCardId: String? = null,
    @SerialName("show_yabank") val showYaBank: Boolean = false,
    val usage: Boolean = false,
    @SerialName("is_tap_and_pay") val isTapAndPay: Boolean = false,
    val split: Boolean = false,
)
