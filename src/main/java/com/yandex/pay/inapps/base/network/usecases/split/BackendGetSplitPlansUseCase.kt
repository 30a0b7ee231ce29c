/*
 * Requests the split payment plans available for a merchant's order through the YPay API and turns
 * the reply into the domain SplitPlans model. Params become a SplitPlansRequestDto with the
 * currency code converted, that DTO is sent to the API, and BnplSplitPlanConverter maps the
 * response DTO.
 */
package com.yandex.pay.inapps.base.network.usecases.split

import com.yandex.pay.inapps.base.core.models.split.SplitPlans
import com.yandex.pay.inapps.base.core.models.split.SplitPlansRequest
import com.yandex.pay.inapps.base.network.converters.BnplSplitPlanConverter
import com.yandex.pay.inapps.base.network.converters.CurrencyCodeConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.split.SplitPlansRequestDto
import com.yandex.pay.inapps.core.network.models.split.SplitPlansResponseDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import java.text.ParseException
import javax.inject.Inject

internal class BackendGetSplitPlansUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val currencyCodeConverter: CurrencyCodeConverter,
    private val bnplSplitPlanConverter: BnplSplitPlanConverter,
) : BackendUseCase<SplitPlansRequest, SplitPlansRequestDto, SplitPlansResponseDto, SplitPlans>(
    dispatchers = dispatchers,
) {
    override suspend fun performRequest(request: SplitPlansRequestDto): Result<SplitPlansResponseDto> {
        return api.getSplitPlans(request = request)
    }

    override fun transformRequest(params: SplitPlansRequest): SplitPlansRequestDto {
        return SplitPlansRequestDto(
            merchantId = params.merchantId.value,
            currencyCode = currencyCodeConverter.convert(params.currencyCode),
            orderAmount = params.orderAmount,
        )
    }

    @Throws(ParseException::class)
    override fun transformResponse(response: SplitPlansResponseDto): SplitPlans {
        return bnplSplitPlanConverter.convert(response)
    }
}
