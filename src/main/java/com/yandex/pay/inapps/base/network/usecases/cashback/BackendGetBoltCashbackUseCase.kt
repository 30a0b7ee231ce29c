/*
 * Fetches cashback for a CashbackOwner by filling in the three steps of BackendUseCase, which
 * receives the dispatchers. transformRequest maps the owner to a CashbackRequestDto with the
 * request converter, performRequest sends it through YPayApi.getCashback, and transformResponse
 * turns the CashbackResponseDto into the domain Cashback with the response converter.
 */
package com.yandex.pay.inapps.base.network.usecases.cashback

import com.yandex.pay.inapps.base.core.models.cashback.Cashback
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner
import com.yandex.pay.inapps.base.network.converters.CashbackRequestConverter
import com.yandex.pay.inapps.base.network.converters.CashbackResponseConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackRequestDto
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackResponseDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetBoltCashbackUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val cashbackRequestConverter: CashbackRequestConverter,
    private val cashbackResponseConverter: CashbackResponseConverter,
) : BackendUseCase<CashbackOwner, CashbackRequestDto, CashbackResponseDto, Cashback>(dispatchers) {

    override fun transformRequest(params: CashbackOwner): CashbackRequestDto {
        return cashbackRequestConverter.convert(params)
    }

    /**
     * The Result from the API is handed back as it is, so a failed call is neither caught nor
     * remapped here.
     */
    override suspend fun performRequest(request: CashbackRequestDto): Result<CashbackResponseDto> {
        return api.getCashback(request)
    }

    override fun transformResponse(response: CashbackResponseDto): Cashback {
        return cashbackResponseConverter.convert(response)
    }
}
