package com.yandex.pay.inapps.core.network.api.trust

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.api.ApiCaller
import com.yandex.pay.inapps.core.network.common.Header
import com.yandex.pay.inapps.core.network.common.NetworkFacade
import com.yandex.pay.inapps.core.network.common.NetworkName
import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.logger.RequestsLogger
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizationRequestDto
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizationResponseDto
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject
import com.yandex.pay.inapps.core.network.serializer.Serializer
import javax.inject.Inject

/** The card tokenization backend. */
internal interface TrustApi {
    suspend fun tokenization(
        oAuthToken: OAuthToken?,
        serviceToken: ServiceToken,
        dto: TokenizationRequestDto,
    ): Result<TokenizationResponseDto>
}

internal class TrustApiImpl @Inject constructor(
    networkFacade: NetworkFacade,
    requestsLogger: RequestsLogger,
    serializer: Serializer,
) : TrustApi {
    private val caller = ApiCaller(networkFacade, requestsLogger, serializer, NetworkName.Trust, mapsApiErrors = false)

    override suspend fun tokenization(
        oAuthToken: OAuthToken?,
        serviceToken: ServiceToken,
        dto: TokenizationRequestDto,
    ): Result<TokenizationResponseDto> = caller.call(TokenizationRequest(oAuthToken, serviceToken, dto))

    private class TokenizationRequest(
        private val oAuthToken: OAuthToken?,
        private val serviceToken: ServiceToken,
        dto: TokenizationRequestDto,
    ) : SimpleRequest("tokenization", "v1/tokenize", RestMethod.POST, dto.toJsonObject()) {
        override fun additionalHeaders(): Map<String, String> = buildMap {
            put(Header.ServiceToken.value, serviceToken.value)
            oAuthToken?.let { put(Header.OAuthToken.value, it.value) }
        }
    }
}
