/*
 * Describes a method the merchant accepts: its type, its gateway and gateway merchant id, and the
 * auth methods and card networks it allows.
 */
package com.yandex.pay.inapps.base.api.token

import com.yandex.pay.inapps.base.core.models.cards.AuthMethod
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork

public enum class PaymentMethodType { Card }

public data class PaymentMethod(
    val type: PaymentMethodType,
    val gatewayMerchantId: GatewayMerchantId,
    val gateway: Gateway,
    val allowedAuthMethods: List<AuthMethod>,
    val allowedCardNetworks: List<CardNetwork>,
)
