/*
 * Wraps the backend payment URL metadata call as a UseCase that runs on the IO dispatcher. It
 * takes the raw URL string and returns the call's Result unchanged.
 */
package com.yandex.pay.inapps.domain.usecases.redirect

import com.yandex.pay.inapps.core.mvi.usecases.UseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.redirect.PaymentUrlMetaInfoDto
import com.yandex.pay.inapps.core.network.models.redirect.PaymentUrlMetaInfoResponseDto
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/** The order behind a payment URL: its merchant, token and status. */
internal class GetPaymentUrlMetaInfoUseCase @Inject constructor(
    private val api: YPayApi,
) : UseCase<String, Result<PaymentUrlMetaInfoResponseDto>>(Dispatchers.IO) {

    /**
     * A failure stays inside the Result; unlike IsPaymentCompletedUseCase, nothing here reduces it
     * to a default.
     */
    override suspend fun run(params: String): Result<PaymentUrlMetaInfoResponseDto> =
        api.getPaymentUrlMetaInfo(PaymentUrlMetaInfoDto(paymentUrl = params))
}
