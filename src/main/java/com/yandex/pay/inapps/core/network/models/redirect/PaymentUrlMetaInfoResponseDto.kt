/*
 * Describes the payment URL metadata response by mapping snake_case JSON keys onto Kotlin
 * properties, and both status fields decode into SimplifiedPaymentStatus.
 */
package com.yandex.pay.inapps.core.network.models.redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the last two fields have defaults, so only those keys may be missing.
 */
@Serializable
internal data class PaymentUrlMetaInfoResponseDto(
    @SerialName("order_token") val orderToken: String,
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("full_payment_url") val longUrl: String,
    @SerialName("simplified_status") val orderStatus: SimplifiedPaymentStatus,
    @SerialName("simplified_current_status") val lastTransactionStatus: SimplifiedPaymentStatus? = null,
    @SerialName("return_url") val returnUrl: String? = null
)
