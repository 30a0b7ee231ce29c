/*
 * Fetches a merchant's split data from the backend by merchant id. The three overrides plug into
 * BackendUseCase: the MerchantId is turned into a GetSplitMerchantDataRequest, sent through
 * YPayApi, and the response DTO is reduced to a SplitMerchantData model, with dispatchers passed
 * to the base class.
 */
package com.yandex.pay.inapps.base.network.usecases.creditpayment

import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.core.models.merchant.split.SplitMerchantData
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.merchant.GetSplitMerchantDataResponseDto
import com.yandex.pay.inapps.core.network.request.merchant.GetSplitMerchantDataRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject

internal class BackendGetSplitMerchantDataUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
) : BackendUseCase<MerchantId, GetSplitMerchantDataRequest, GetSplitMerchantDataResponseDto, SplitMerchantData>(
    dispatchers = dispatchers,
) {

    override fun transformRequest(params: MerchantId): GetSplitMerchantDataRequest {
        // Only the raw value inside the MerchantId wrapper goes into the request.
        return GetSplitMerchantDataRequest(params.value)
    }

    override suspend fun performRequest(request: GetSplitMerchantDataRequest): Result<GetSplitMerchantDataResponseDto> {
        return api.getSplitMerchantData(request)
    }

    /**
     * Only splitMerchantId is copied from the response; any other DTO fields are dropped.
     */
    override fun transformResponse(response: GetSplitMerchantDataResponseDto): SplitMerchantData {
        return SplitMerchantData(
            splitMerchantId = response.splitMerchantId
        )
    }
}
