/*
 * Executes a Request through NetworkFacade for one NetworkName and decodes the body into the
 * reified result type. call wraps response in runCatching, so every throw ends up in the returned
 * Result. It then logs the request, that Result and the time elapsed since a mark taken before the
 * call.
 */
package com.yandex.pay.inapps.core.network.api

import com.yandex.pay.inapps.core.network.common.NetworkFacade
import com.yandex.pay.inapps.core.network.common.NetworkName
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.logger.RequestsLogger
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.response.error.YPayApiErrorDetails
import com.yandex.pay.inapps.core.network.serializer.Serializer
import com.yandex.pay.inapps.core.network.utils.markNow
import kotlin.reflect.typeOf
import kotlinx.serialization.json.jsonObject

/**
 * Runs requests against one backend in the manner of MobilePaymentApiImpl: every failure becomes
 * a failed Result, and each call is logged with its duration. A Unit call needs no body. A failed
 * call whose body is a JSON object becomes [NetworkException.YPayApiException] when
 * [mapsApiErrors] is set.
 */
internal class ApiCaller(
    val networkFacade: NetworkFacade,
    val requestsLogger: RequestsLogger,
    val serializer: Serializer,
    val networkName: NetworkName,
    val mapsApiErrors: Boolean,
) {
    /**
     * Both functions are inline with a reified T because response needs T at runtime for typeOf.
     */
    suspend inline fun <reified T> call(request: Request): Result<T> {
        val mark = markNow()
        val result = runCatching { response<T>(request) }
        requestsLogger.log(request, result, mark.elapsedNow())
        return result
    }

    suspend inline fun <reified T> response(request: Request): T =
        networkFacade.executeRequest(request, networkName).run {
            // Read once, before the checks, and every branch below works from this string.
            val text = responseBody?.string()
            when {
                // A success with a Unit target returns at once, even with no body; for example, an
                // empty success response to deleteContact.
                isSuccessful && typeOf<T>() == typeOf<Unit>() -> Unit as T
                // Checked before the failure branch, so a failed response with no body gives
                // EmptyBodyException, not BadCodeException.
                text == null -> throw NetworkException.EmptyBodyException(requestName, requestId)
                // The body is decoded as the full type T, so a Map or list target works just like
                // a DTO class.
                isSuccessful -> serializer.decodeFromJson(text, typeOf<T>())
                else -> throw apiError(text) ?: NetworkException.BadCodeException(requestName, requestId, responseCode)
            }
        }

    /**
     * Returns null when mapping is off, or when the body is not a JSON object that
     * YPayApiErrorDetails.from accepts. For example, a failed response with a plain-text body ends
     * as BadCodeException carrying its responseCode.
     */
    fun apiError(text: String): NetworkException? = if (!mapsApiErrors) null else runCatching {
        NetworkException.YPayApiException(
            YPayApiErrorDetails.from(serializer.json.parseToJsonElement(text).jsonObject, serializer.json)
        )
    }.getOrNull()
}
