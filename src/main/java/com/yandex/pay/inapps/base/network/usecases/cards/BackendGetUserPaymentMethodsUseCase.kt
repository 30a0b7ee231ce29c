/*
 * Loads the user's payment methods from the pay API and maps them into domain data. Cards go
 * through CardConverter and SBP tokens through a private extension in this class. The request
 * needs no caller input, so the use case is a SimpleBackendUseCase whose only inputs are the
 * injected dispatchers, converter and API.
 */
package com.yandex.pay.inapps.base.network.usecases.cards

import com.yandex.pay.inapps.base.core.models.cards.SbpTokenData
import com.yandex.pay.inapps.base.core.models.cards.UserPaymentMethodsData
import com.yandex.pay.inapps.base.network.converters.CardConverter
import com.yandex.pay.inapps.core.mvi.usecases.SimpleBackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.SbpTokenDto
import com.yandex.pay.inapps.core.network.models.UserPaymentMethodsDto
import com.yandex.pay.inapps.core.network.request.user.GetUserPaymentMethodsRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetUserPaymentMethodsUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val cardsConverter: CardConverter,
    private val api: YPayApi
) : SimpleBackendUseCase<UserPaymentMethodsDto, UserPaymentMethodsData>(dispatchers) {

    override suspend fun performRequest(): Result<UserPaymentMethodsDto> {
        // A new default request object is built on each call, so nothing about the request carries
        // over between runs.
        return api.getUserPaymentMethods(GetUserPaymentMethodsRequest())
    }

    /**
     * Both lists keep their response order and length, so an empty list in the DTO gives an empty
     * list in the result.
     */
    override fun transformResponse(response: UserPaymentMethodsDto): UserPaymentMethodsData {
        return UserPaymentMethodsData(
            cards = response.cards.map { cardsConverter.convert(it) },
            sbpTokens = response.sbpTokens.map { it.toSbpToken() }
        )
    }

    /**
     * The raw id and member id are wrapped in their typed holders, and the DTO's issuerBank fills
     * the bank field. The other fields pass across unchanged.
     */
    private fun SbpTokenDto.toSbpToken(): SbpTokenData = SbpTokenData(
        id = SbpTokenData.Id(id),
        name = name,
        memberId = SbpTokenData.MemberId(memberId),
        memberName = memberName,
        memberNameRus = memberNameRus,
        bank = issuerBank,
    )
}
