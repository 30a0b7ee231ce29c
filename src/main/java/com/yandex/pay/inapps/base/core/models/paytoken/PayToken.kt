/*
 * Groups the inputs and output of a token payment. TokenData holds the payment sheet, which the
 * checkout, validation and cashback parameters each carry together with the merchant. The checkout
 * result pairs the payment token with the method type, last four digits and card network.
 */
package com.yandex.pay.inapps.base.core.models.paytoken

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.token.Order
import com.yandex.pay.inapps.base.api.token.PaymentMethod
import com.yandex.pay.inapps.base.api.token.PaymentMethodType
import com.yandex.pay.inapps.base.api.token.PaymentToken
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork
import com.yandex.pay.inapps.base.core.models.cards.UserPaymentMethod
import com.yandex.pay.inapps.base.core.models.contacts.Contact

/** The payment sheet of a token payment; [countryCode] is ISO 3166 alpha-2. */
internal data class TokenData(
    val countryCode: String,
    val currencyCode: CurrencyCode,
    val order: Order,
    val paymentMethods: List<PaymentMethod>,
)

@JvmInline
internal value class MerchantOrigin(val value: String)

/**
 * cardId is a non-null String, so checkout always names a card. billingContact may be null.
 */
internal data class CheckoutParams(
    val cardId: String,
    val merchantOrigin: MerchantOrigin?,
    val tokenData: TokenData,
    val merchantData: MerchantData,
    val billingContact: Contact?,
)

/**
 * merchantOrigin is a raw nullable String here, while CheckoutParams wraps it as MerchantOrigin.
 */
internal data class ValidatePaymentSheetParams(
    val merchantOrigin: String?,
    val tokenData: TokenData,
    val merchantData: MerchantData,
)

/**
 * paymentMethod may be null, in which case no method is given for the cashback.
 */
internal data class TokenCashbackParams(
    val tokenData: TokenData,
    val merchantData: MerchantData,
    val paymentMethod: UserPaymentMethod?,
)

internal data class TokenCheckoutResult(
    val paymentToken: PaymentToken,
    val method: PaymentMethodType,
    val lastFourDigits: String,
    val cardNetwork: CardNetwork,
)
