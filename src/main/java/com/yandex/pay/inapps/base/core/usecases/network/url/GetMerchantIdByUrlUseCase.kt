/*
 * Declares a call that sends MerchantIdRequestParams and gives back the response, or a failure, in
 * a Result.
 */
package com.yandex.pay.inapps.base.core.usecases.network.url

import com.yandex.pay.inapps.base.core.models.merchant.MerchantIdRequestParams
import com.yandex.pay.inapps.base.core.models.merchant.MerchantIdRequestResponse

/** The merchant a payment URL belongs to. */
internal interface GetMerchantIdByUrlUseCase {
    suspend fun execute(params: MerchantIdRequestParams): Result<MerchantIdRequestResponse>
}
