/*
 * Turns a domain PaymentMethod into the PaymentMethodDto sent to the network. Wrapped merchant and
 * gateway values are unwrapped and rewrapped. Enum-like values are translated one case at a time
 * through exhaustive when expressions. The public reverse helpers convert in the other direction,
 * but convert itself never calls them.
 */
package com.yandex.pay.inapps.base.network.converters.paytoken

import com.yandex.pay.inapps.base.api.token.PaymentMethod
import com.yandex.pay.inapps.base.api.token.PaymentMethodType
import com.yandex.pay.inapps.base.core.models.cards.AuthMethod
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork
import com.yandex.pay.inapps.core.mvi.usecases.converter.OneWayConverter
import com.yandex.pay.inapps.core.network.models.api.GatewayDto
import com.yandex.pay.inapps.core.network.models.api.GatewayMerchantIdDto
import com.yandex.pay.inapps.core.network.models.paytoken.AuthMethodsDto
import com.yandex.pay.inapps.core.network.models.paytoken.CardNetworkDto
import com.yandex.pay.inapps.core.network.models.paytoken.PaymentMethodDto
import com.yandex.pay.inapps.core.network.models.paytoken.PaymentMethodTypeDto
import javax.inject.Inject

internal class PaymentMethodConverter @Inject constructor() :
        OneWayConverter<PaymentMethod, PaymentMethodDto> {

    /**
     * Both lists are mapped element by element, so their order is kept, and an empty list stays
     * empty.
     */
    override fun convert(from: PaymentMethod): PaymentMethodDto {
        return PaymentMethodDto(
            type = mapMethodType(from.type),
            gatewayMerchantId = GatewayMerchantIdDto(from.gatewayMerchantId.value),
            gateway = GatewayDto(from.gateway.value),
            allowedAuthMethods = from.allowedAuthMethods.map(::mapAuthMethod),
            allowedCardNetworks = from.allowedCardNetworks.map(::mapCardNetwork)
        )
    }

    /**
     * Because this when is an expression with no else branch, adding a new PaymentMethodType case
     * stops compilation until a mapping is added here.
     */
    fun mapMethodType(type: PaymentMethodType): PaymentMethodTypeDto = when (type) {
        PaymentMethodType.Card -> PaymentMethodTypeDto.CARD
    }

    /**
     * The mapping is one to one by name, so UNKNOWN stays UNKNOWN rather than failing.
     */
    fun mapCardNetwork(cardNetwork: CardNetwork): CardNetworkDto = when (cardNetwork) {
        CardNetwork.AMEX -> CardNetworkDto.AMEX
        CardNetwork.DISCOVER -> CardNetworkDto.DISCOVER
        CardNetwork.JCB -> CardNetworkDto.JCB
        CardNetwork.MASTERCARD -> CardNetworkDto.MASTERCARD
        CardNetwork.VISA -> CardNetworkDto.VISA
        CardNetwork.MIR -> CardNetworkDto.MIR
        CardNetwork.UNIONPAY -> CardNetworkDto.UNIONPAY
        CardNetwork.UZCARD -> CardNetworkDto.UZCARD
        CardNetwork.MAESTRO -> CardNetworkDto.MAESTRO
        CardNetwork.VISAELECTRON -> CardNetworkDto.VISAELECTRON
        CardNetwork.HUMOCARD -> CardNetworkDto.HUMOCARD
        CardNetwork.UNKNOWN -> CardNetworkDto.UNKNOWN
    }

    /**
     * This is the inverse of mapMethodType and is left exhaustive in the same way.
     */
    fun reverseMapMethodType(type: PaymentMethodTypeDto): PaymentMethodType {
        return when (type) {
            PaymentMethodTypeDto.CARD -> PaymentMethodType.Card
        }
    }

    /**
     * It does a linear, exact, case-sensitive match on stringCode in declaration order. If two
     * networks shared a code, the first one would win. Any string that matches no code, including
     * an empty one, becomes UNKNOWN instead of throwing.
     */
    fun reverseMapCardNetwork(cardNetwork: String): CardNetwork {
        return CardNetwork.values().firstOrNull {
            it.stringCode == cardNetwork
        } ?: CardNetwork.UNKNOWN
    }

    /**
     * This is used only by convert, and each auth method maps to its DTO constant by name.
     */
    private fun mapAuthMethod(authMethod: AuthMethod): AuthMethodsDto = when (authMethod) {
        AuthMethod.PanOnly -> AuthMethodsDto.PAN_ONLY
        AuthMethod.CloudToken -> AuthMethodsDto.CLOUD_TOKEN
    }
}
