/*
 * Turns a payment URL into a redirect id. It polls the create-redirect API call on the IO
 * dispatcher under the fixed companion options, then wraps the returned id in a typed Info.
 */
package com.yandex.pay.inapps.domain.usecases.redirect

import com.yandex.pay.inapps.core.mvi.usecases.UseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.redirect.CreateRedirectIdDto
import com.yandex.pay.inapps.core.network.models.redirect.CreateRedirectIdResponseDto
import com.yandex.pay.inapps.core.network.polling.MissingNetworkPolicy
import com.yandex.pay.inapps.core.network.polling.PollingOptions
import com.yandex.pay.inapps.core.network.polling.PollingStep
import com.yandex.pay.inapps.core.network.polling.startPolling
import com.yandex.pay.inapps.core.network.request.redirect.CreateRedirectIdRequest

import javax.inject.Inject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers

internal class CreateRedirectIdUseCase @Inject constructor(
    private val api: YPayApi,
) : UseCase<String, Result<CreateRedirectIdUseCase.Info>>(Dispatchers.IO) {

    /**
     * Gives the redirect id its own type, distinct from the plain payment URL String passed in.
     */
    @JvmInline
    internal value class Info(val value: String)

    override suspend fun run(params: String): Result<Info> {
        /**
         * A successful response ends polling with Done, and a failed one returns Retry, so the
         * request is sent again within POLLING_OPTIONS.
         */
        val result = startPolling<CreateRedirectIdResponseDto>(
            {
                api.createRedirectId(CreateRedirectIdRequest(CreateRedirectIdDto(paymentUrl = params)))
            },
            { if (it.isSuccess) PollingStep.Done else PollingStep.Retry },
            POLLING_OPTIONS,
        )

        /**
         * Only a successful result is mapped to Info. A failure passes through with its exception
         * unchanged.
         */
        return result.map { Info(value = it.redirectId) }
    }

    private companion object {
        val POLLING_OPTIONS = PollingOptions(
            1.toDuration(DurationUnit.SECONDS),
            10.toDuration(DurationUnit.SECONDS),
            MissingNetworkPolicy.StopPolling,
        )
    }
}
