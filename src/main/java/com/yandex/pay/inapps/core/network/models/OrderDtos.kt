package com.yandex.pay.inapps.core.network.models

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GetOrderByUrlQueryParamsDto(@SerialName("payment_url") val paymentUrl: String)

/** Only [queryParams] goes on the wire; the token goes into the Authorization header. */
internal data class GetOrderByUrlRequestDto(
    val queryParams: GetOrderByUrlQueryParamsDto,
    val oAuthToken: OAuthToken?,
)

@Serializable
internal data class GetOrderByUrlResponseDto(val order: GetOrderByUrlDetailsDto)

@Serializable
internal data class CartItemQuantityDto(
    val count: String,
    val label: String? = null,
)

@Serializable
internal data class MeasurementsDto(
    val length: Double? = null,
    val width: Double? = null,
    val height: Double? = null,
    val weight: Double? = null,
)

@Serializable
internal data class ReceiptDto(
    val tax: Int? = null,
    val title: String? = null,
)

@Serializable
internal data class CartDiscountDto(
    val amount: FinancialAmount,
    val description: String? = null,
)

@Serializable
internal data class CartDto(
    val items: List<CartItemDto>,
    val total: CartTotalDto,
    val discounts: List<CartDiscountDto>? = null,
)

/** The method an order was already paid with. */
@Serializable
data class PaymentMethod(
    @SerialName("method_type") val methodType: String? = null,
    @SerialName("card_network") val cardNetwork: String? = null,
    @SerialName("card_last4") val cardLast4: String? = null,
)

@Serializable
internal data class RequiredFieldsDto(
    @SerialName("billing_contact") val billingContact: RequiredShippingFieldsDto? = null,
)

@Serializable
internal data class DiscountsDto(
    @SerialName("max_discount_rate") val maxDiscountRate: String,
    @SerialName("discounts_methods") val discountsMethods: DiscountMethodsDto,
)

@Serializable
data class DiscountMethodDto(
    @SerialName("discount_slug") val discountSlug: String,
    @SerialName("discount_rate") val discountRate: String,
    @SerialName("discount_cart") val discountCart: DiscountCart,
) {
    @Serializable
    data class DiscountCart(val amount: FinancialAmount, val description: String)
}

@Serializable
internal data class MerchantDataDto(
    val id: String,
    val name: String,
    val url: String? = null,
)

@Serializable
internal data class GetMerchantIdByUrlRequestDto(val url: String)

@Serializable
internal data class GetMerchantIdResponseDto(
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("full_payment_url") val fullPaymentUrl: String,
    @SerialName("order_token") val orderToken: String,
)

@Serializable
internal data class SessionBindingRequestDto(
    @SerialName("payment_method") val paymentMethod: String,
    val discounts: List<DiscountSlugDto>,
)
