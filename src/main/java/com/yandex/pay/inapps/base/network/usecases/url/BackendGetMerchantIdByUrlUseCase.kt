/*
 * Resolves a merchant id for a payment URL through the pay API. The three overrides form a chain
 * whose types follow the base class's generic arguments: params become a request DTO carrying only
 * the URL, the API call gives a Result of the response DTO, and that DTO is mapped to the domain
 * response.
 */
package com.yandex.pay.inapps.base.network.usecases.url

import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.core.models.merchant.MerchantIdRequestParams
import com.yandex.pay.inapps.base.core.models.merchant.MerchantIdRequestResponse
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.GetMerchantIdByUrlRequestDto
import com.yandex.pay.inapps.core.network.models.GetMerchantIdResponseDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetMerchantIdByUrlUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val payApi: YPayApi
) : BackendUseCase<MerchantIdRequestParams, GetMerchantIdByUrlRequestDto, GetMerchantIdResponseDto, MerchantIdRequestResponse>(dispatchers) {

    override fun transformRequest(params: MerchantIdRequestParams): GetMerchantIdByUrlRequestDto {
        return GetMerchantIdByUrlRequestDto(url = params.url)
    }

    override suspend fun performRequest(request: GetMerchantIdByUrlRequestDto): Result<GetMerchantIdResponseDto> {
        // Returns the API's Result as it is, so any failure it reports reaches the caller without
        // handling here.
        return payApi.getMerchantIdByUrl(request)
    }

    override fun transformResponse(response: GetMerchantIdResponseDto): MerchantIdRequestResponse {
        // Only the merchant id gets wrapped into MerchantId; the payment URL and order token pass
        // through as they are.
        return MerchantIdRequestResponse(
            merchantId = MerchantId(response.merchantId),
            fullPaymentUrl = response.fullPaymentUrl,
            orderToken = response.orderToken
        )
    }
}
