/*
 * Serializable response body read from JSON; its one field maps to tokenization_context and,
 * having no default, must be present for decoding to succeed.
 */
package com.yandex.pay.inapps.core.network.models.frontback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class InitPaymentTokenizationResponseDto(
    @SerialName("tokenization_context")
    val tokenizationContext: TokenizationContextDto
)
