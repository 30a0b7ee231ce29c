package com.yandex.pay.inapps.core.network.models.frontback

import com.yandex.pay.inapps.core.network.models.cards.PurchaseToken
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TokenizationContextDto(
    val uid: String,
    val op: String,
    @SerialName("op_id") val opId: String,
    @SerialName("login_id") val loginId: String,
)

@Serializable
internal data class SupplyPaymentDataRequestDto(
    @SerialName("purchase_token") val purchaseToken: PurchaseToken,
    @SerialName("payment_method") val paymentMethod: NewCard,
) {
    @Serializable
    data class NewCard(
        val type: String,
        val pmd: String,
        val psd: String,
        val bind: Boolean,
    )
}

@Serializable
internal data class SupplyPaymentDataResponseDto(
    val status: String? = null,
    @SerialName("message_code") val messageCode: String? = null,
)

internal data class InitPaymentTokenizationRequestParams(
    val serviceToken: ServiceToken,
    val dto: InitPaymentTokenizationRequestDto,
    val uid: String,
    val oAuthToken: String?,
)

internal data class SupplyPaymentDataRequestParams(
    val dto: SupplyPaymentDataRequestDto,
    val uid: String,
    val oAuthToken: String?,
    val serviceToken: ServiceToken,
)
