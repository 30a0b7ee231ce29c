/*
 * Serializable API error details whose message falls back to BAD_REQUEST when the payload omits
 * it.
 */
package com.yandex.pay.inapps.core.network.response.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class BadRequestError(
    @SerialName("message")
    override val message: String = "BAD_REQUEST",
) : YPayApiErrorDetails()
