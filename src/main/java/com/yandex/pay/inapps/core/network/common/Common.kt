package com.yandex.pay.inapps.core.network.common

import okhttp3.ResponseBody

enum class RestMethod { GET, POST, PUT, DELETE }

/** Header names. */
internal enum class Header(val value: String) {
    ServiceToken("X-Service-Token"),
    OAuthToken("X-OAuth-Token"),
    Uid("X-Uid"),
    RequestId("X-Request-Id"),
}

/** The backends; each lives under its own path of the configured backend address. */
internal enum class NetworkName(val path: String) {
    YPay(""),
    MobPayment("mobpayment/"),
    Trust("trust/"),
}

/** An answer read to its end: [responseBody] is null when the answer had no body. */
internal class NetworkResponse(
    val responseBody: ResponseBody?,
    val isSuccessful: Boolean,
    val responseCode: Int,
    val requestName: String,
    val requestId: String,
)
