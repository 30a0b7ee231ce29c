/*
 * Tokenizes a card through the Trust API. The caller's card data, tokens and context are packed
 * into request params and sent, and the response is reduced to its pmd and psd values. Unlike the
 * SimpleBackendUseCase classes, this extends BackendUseCase with an input type. That lets
 * transformRequest produce the TokenizationRequestParams type that performRequest accepts, while
 * transformResponse maps the TokenizationResponseDto.
 */
package com.yandex.pay.inapps.base.network.usecases.cardtokenization

import com.yandex.pay.inapps.base.core.models.tokenization.TokenizedCardData
import com.yandex.pay.inapps.base.core.usecases.cardtokenization.CardTokenizationUseCase
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.trust.TrustApi
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizationRequestDto
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizationRequestParams
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizationResponseDto
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizeCardDataDto
import com.yandex.pay.inapps.core.network.models.trust.tokenization.TokenizeContextDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendCardTokenizationUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: TrustApi,
) :
    BackendUseCase<CardTokenizationUseCase.Data, TokenizationRequestParams, TokenizationResponseDto, TokenizedCardData>(
        dispatchers
    ) {
    /**
     * The OAuth and service tokens are held beside dto rather than inside it, because
     * performRequest hands all three to the API as separate arguments.
     */
    override fun transformRequest(params: CardTokenizationUseCase.Data): TokenizationRequestParams {
        // The intent is fixed to "card" for every request. Some fields are renamed on the way, for
        // example expYear becomes year and cvc becomes cvv.
        return TokenizationRequestParams(
            oAuthToken = params.oauthToken,
            serviceToken = params.serviceToken,
            dto = TokenizationRequestDto(
                intent = "card",
                card = TokenizeCardDataDto(
                    pan = params.card.pan,
                    year = params.card.expYear,
                    month = params.card.expMonth,
                    cvv = params.card.cvc,
                ),
                context = TokenizeContextDto(
                    uid = params.context.uid,
                    loginId = params.context.loginId,
                    operation = params.context.operation,
                    operationId = params.context.operationId,
                ),
            )
        )
    }

    /**
     * Only the three parts of the params are forwarded, in the order oAuthToken, serviceToken,
     * dto; the wrapper object itself is not passed on.
     */
    override suspend fun performRequest(request: TokenizationRequestParams): Result<TokenizationResponseDto> {
        return api.tokenization(request.oAuthToken, request.serviceToken, request.dto)
    }

    /**
     * Only pmd and psd are read, both from tokenizeResult.
     */
    override fun transformResponse(response: TokenizationResponseDto): TokenizedCardData {
        return TokenizedCardData(
            pmd = response.tokenizeResult.pmd,
            psd = response.tokenizeResult.psd,
        )
    }
}
