/*
 * Fetches a merchant's public data through the YPay API. The three overrides chain by type: params
 * become a GetPublicDataRequest, the request becomes a Result of PublicDataResponseDto, and that
 * DTO becomes the output.
 */
package com.yandex.pay.inapps.base.network.usecases.publicdata

import com.yandex.pay.inapps.base.core.models.PublicDataParams
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.publicdata.PublicDataResponseDto
import com.yandex.pay.inapps.core.network.request.publicdata.GetPublicDataRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject

internal class BackendGetPublicDataUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
) : BackendUseCase<PublicDataParams, GetPublicDataRequest, PublicDataResponseDto, PublicDataResponseDto>(
    dispatchers = dispatchers,
) {
    override suspend fun performRequest(request: GetPublicDataRequest): Result<PublicDataResponseDto> {
        return api.getPublicData(request = request)
    }

    /**
     * Only the merchant id is taken from params, unwrapped to its raw value. The trailing block
     * given to the request constructor is empty.
     */
    override fun transformRequest(params: PublicDataParams): GetPublicDataRequest {
        return GetPublicDataRequest(
            merchantId = params.merchantId.value,
        ) { }
    }

    /**
     * Returns the DTO unchanged, so the response and output type arguments are the same.
     */
    override fun transformResponse(response: PublicDataResponseDto): PublicDataResponseDto {
        return response
    }
}
