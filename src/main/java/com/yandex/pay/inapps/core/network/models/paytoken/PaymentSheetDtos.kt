/*
 * Describes, as kotlinx.serialization DTOs, a payment sheet and the two bodies that carry it.
 * PaymentSheetDto nests the merchant, an OrderDto with its total and optional display items, and
 * PaymentMethodDto entries with their gateway, auth methods and card networks. CheckoutDto adds
 * the chosen card id, billing contact and SDK version to the sheet, while ValidatePaymentSheetDto
 * carries only the sheet and merchant origin.
 */
package com.yandex.pay.inapps.core.network.models.paytoken

import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.network.models.ContactDto
import com.yandex.pay.inapps.core.network.models.MerchantDataDto
import com.yandex.pay.inapps.core.network.models.api.CountryCodeDto
import com.yandex.pay.inapps.core.network.models.api.CurrencyCodeDto
import com.yandex.pay.inapps.core.network.models.api.GatewayDto
import com.yandex.pay.inapps.core.network.models.api.GatewayMerchantIdDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Enum constants go on the wire under their own names, so renaming one changes what is sent and
 * accepted.
 */
@Serializable
internal enum class AuthMethodsDto { PAN_ONLY, CLOUD_TOKEN }

@Serializable
internal enum class CardNetworkDto {
    AMEX, DISCOVER, JCB, MASTERCARD, VISA, MIR, UNIONPAY, UZCARD, MAESTRO, VISAELECTRON, HUMOCARD, UNKNOWN
}

/**
 * With CARD as the only constant, a PaymentMethodDto can only describe a card method.
 */
@Serializable
internal enum class PaymentMethodTypeDto { CARD }

@Serializable
internal data class PaymentMethodDto(
    val type: PaymentMethodTypeDto,
    @SerialName("gateway_merchant_id") val gatewayMerchantId: GatewayMerchantIdDto,
    val gateway: GatewayDto,
    @SerialName("allowed_auth_methods") val allowedAuthMethods: List<AuthMethodsDto>,
    @SerialName("allowed_card_networks") val allowedCardNetworks: List<CardNetworkDto>,
)

@Serializable
internal data class OrderItemQuantityDto(val count: String, val label: String? = null)

/**
 * Unlike OrderTotalDto, the item amount is a plain string, and type and quantity default to null
 * when missing from input.
 */
@Serializable
internal data class OrderItemDto(
    val label: String,
    val amount: String,
    val type: String? = null,
    val quantity: OrderItemQuantityDto? = null,
)

@Serializable
internal data class OrderTotalDto(val amount: FinancialAmount)

@Serializable
internal data class OrderDto(
    @SerialName("id") val orderId: String,
    val total: OrderTotalDto,
    @SerialName("display_items") val displayItems: List<OrderItemDto>? = null,
)

@Serializable
internal data class PaymentSheetDto(
    @SerialName("country_code") val countryCode: CountryCodeDto,
    @SerialName("currency_code") val currencyCode: CurrencyCodeDto,
    val merchant: MerchantDataDto,
    val order: OrderDto,
    @SerialName("payment_methods") val paymentMethods: List<PaymentMethodDto>,
    val version: Int,
)

/**
 * merchantOrigin and billingContact are nullable but have no default, so decoding needs their keys
 * present, even if only as null.
 */
@Serializable
internal data class CheckoutDto(
    @SerialName("card_id") val cardId: String,
    @SerialName("merchant_origin") val merchantOrigin: String?,
    @SerialName("payment_sheet") val paymentSheet: PaymentSheetDto,
    @SerialName("billing_contact") val billingContact: ContactDto?,
    @SerialName("sdk_version") val sdkVersion: String,
)

@Serializable
internal data class ValidatePaymentSheetDto(
    @SerialName("merchant_origin") val merchantOrigin: String?,
    @SerialName("payment_sheet") val paymentSheet: PaymentSheetDto,
)
