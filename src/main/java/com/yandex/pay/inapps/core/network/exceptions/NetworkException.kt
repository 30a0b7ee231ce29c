package com.yandex.pay.inapps.core.network.exceptions

import com.yandex.pay.inapps.core.network.response.error.YPayApiErrorDetails

internal sealed class NetworkException(message: String?, cause: Throwable? = null) : Exception(message, cause) {

    /** No connection to the backend host. */
    class MissingNetworkException(cause: Throwable) : NetworkException(cause.message, cause)

    /** The call failed while it was running. */
    class OkHttpCommonException(cause: Throwable) : NetworkException(cause.message, cause)

    /** The call could not be built or started. */
    class RequestFailed(cause: Throwable) : NetworkException(cause.message, cause)

    class EmptyBodyException(val requestName: String, val requestId: String) :
        NetworkException("$requestName [$requestId]: empty body")

    class BadCodeException(val requestName: String, val requestId: String, val responseCode: Int) :
        NetworkException("$requestName [$requestId]: HTTP $responseCode")

    /** The YPay backend answered with an error body. */
    class YPayApiException(val details: YPayApiErrorDetails) : NetworkException(details.message)
}
