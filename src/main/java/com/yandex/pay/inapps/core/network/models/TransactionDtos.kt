package com.yandex.pay.inapps.core.network.models

import com.yandex.pay.inapps.core.network.models.paytoken.PaymentMethodTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BrowserDataDto(
    @SerialName("screen_width") val screenWidth: Int,
    @SerialName("screen_height") val screenHeight: Int,
    @SerialName("window_width") val windowWidth: Int,
    @SerialName("window_height") val windowHeight: Int,
    @SerialName("timezone") val timeZone: Int,
    @SerialName("screen_color_depth") val screenColorDepth: Int,
    val language: String,
    @SerialName("java_enabled") val javaEnabled: Boolean,
)

@Serializable
internal data class AfsChallengeParams(@SerialName("challenge_url") val challengeUrl: String? = null)

@Serializable
internal data class TfaChallengeParams(
    @SerialName("operation_id") val operationId: String? = null,
    val phone: String? = null,
)

@Serializable
internal data class NewCardDataChallengeParams(
    @SerialName("purchase_token") val purchaseToken: String,
    @SerialName("is_card_bind_available") val isCardBindAvailable: Boolean = false,
)

@Serializable
internal data class CheckoutResponseDto(
    @SerialName("payment_token") val paymentToken: String,
    @SerialName("payment_method_info") val paymentMethodInfo: PaymentMethodInfo,
) {
    @Serializable
    data class PaymentMethodInfo(
        @SerialName("payment_method_type") val paymentMethodType: PaymentMethodTypeDto,
        @SerialName("last_four_digits") val lastFourDigits: String,
        @SerialName("card_network") val cardNetwork: String,
    )
}
