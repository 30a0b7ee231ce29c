/*
 * Wire shapes for tokenizing a card: the raw card fields, the user and operation context, and the
 * request that joins them with an intent. The backend answers with a pmd and a psd string.
 * TokenizationRequestParams is not serializable; it bundles the DTO with the tokens the call
 * needs, and the OAuth token is optional.
 */
package com.yandex.pay.inapps.core.network.models.trust.tokenization

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TokenizeCardDataDto(val pan: String, val year: String, val month: String, val cvv: String)

@Serializable
internal data class TokenizeContextDto(
    val uid: String,
    @SerialName("login_id") val loginId: String,
    val operation: String,
    @SerialName("operation_id") val operationId: String,
)

@Serializable
internal data class TokenizationRequestDto(
    val intent: String,
    val card: TokenizeCardDataDto,
    val context: TokenizeContextDto,
)

internal data class TokenizationRequestParams(
    val oAuthToken: OAuthToken?,
    val serviceToken: ServiceToken,
    val dto: TokenizationRequestDto,
)

@Serializable
internal data class TokenizationResponseDto(@SerialName("tokenize_result") val tokenizeResult: TokenizeResult) {
    @Serializable
    data class TokenizeResult(val pmd: String, val psd: String)
}
