/*
 * Sends mobile payment requests through NetworkFacade, always under the MobPayment network name,
 * and returns typed DTOs wrapped in Result. Each public method first goes through executeRequest,
 * which times its block and logs the request, result and duration. The block calls getResponseFor,
 * which throws for a missing body or an unsuccessful status. Otherwise it passes the body to
 * dataFromResponse, which decodes the JSON text into the reified type. runCatching turns anything
 * thrown along this path into a failed Result, so callers receive failures as values.
 */
package com.yandex.pay.inapps.core.network.api.mobpayment

import com.yandex.pay.inapps.core.network.common.NetworkFacade
import com.yandex.pay.inapps.core.network.common.NetworkName
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.logger.RequestsLogger
import com.yandex.pay.inapps.core.network.models.frontback.InitPaymentTokenizationResponseDto
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataResponseDto
import com.yandex.pay.inapps.core.network.models.time.TimedValue
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.cardbinding.InitPaymentTokenizationRequest
import com.yandex.pay.inapps.core.network.request.cardbinding.SupplyPaymentDataRequest
import com.yandex.pay.inapps.core.network.serializer.Serializer
import com.yandex.pay.inapps.core.network.utils.markNow
import javax.inject.Inject
import okhttp3.ResponseBody
import kotlin.reflect.typeOf

internal class MobilePaymentApiImpl @Inject constructor(
    private val networkFacade: NetworkFacade,
    private val requestsLogger: RequestsLogger,
    private val serializer: Serializer,
) : MobilePaymentApi {

    private val networkName = NetworkName.MobPayment

    override suspend fun supplyPaymentData(supplyPaymentDataRequest: SupplyPaymentDataRequest)
        : Result<SupplyPaymentDataResponseDto> = executeRequest(supplyPaymentDataRequest) {
                // Exceptions from the network call, the status check or decoding become
                // Result.failure, and that failure is also what gets logged.
                runCatching { getResponseFor<SupplyPaymentDataResponseDto>(it) }
            }

    override suspend fun initVerification(initVerificationRequest: InitPaymentTokenizationRequest)
        : Result<InitPaymentTokenizationResponseDto> = executeRequest(initVerificationRequest) {
                runCatching { getResponseFor<InitPaymentTokenizationResponseDto>(it) }
            }

    private suspend inline fun <reified T> getResponseFor(request: Request): T =
        networkFacade.executeRequest(request, networkName).run {
            // The body is checked before the status. An unsuccessful response with no body
            // therefore fails with EmptyBodyException, not BadCodeException.
            val body = responseBody ?: throw NetworkException.EmptyBodyException(requestName, requestId)
            // Only successful responses are decoded. Any other response fails with its response
            // code in BadCodeException.
            if (isSuccessful) dataFromResponse(body) else throw NetworkException.BadCodeException(
                requestName,
                requestId,
                responseCode
            )
        }

    // Runs the request and logs its result together with the time it took.
    private suspend fun <T> executeRequest(
        request: Request,
        block: suspend (Request) -> Result<T>,
    ): Result<T> {
        // The mark is taken before the block runs, so the logged duration covers the request, the
        // status checks and the decoding.
        val mark = markNow()
        val timedValue = TimedValue(block(request), mark.elapsedNow())
        // Logging happens for both successful and failed results, because the block already
        // returns a Result rather than throwing.
        requestsLogger.log(request, timedValue.value, timedValue.duration)

        return timedValue.value
    }

    private inline fun <reified T> dataFromResponse(responseBody: ResponseBody): T =
        serializer.decodeFromJson(responseBody.string(), typeOf<T>())
}
