/*
 * Maps a backend error body to one of three error kinds, and from() chooses by the body's shape.
 * The order of checks matters: a params object wins even when the message says the order expired.
 * Only the exact message text picks the shared expired-order object.
 */
package com.yandex.pay.inapps.core.network.response.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonPrimitive

/**
 * The error body of the YPay backend: `{"message": "…", "params": {"response_status": "…"}}`.
 * A body with params is a contact validation error, the message "ORDER_EXPIRED" an expired order,
 * anything else a bad request.
 */
internal sealed class YPayApiErrorDetails {
    abstract val message: String

    companion object {
        fun from(body: JsonObject, json: Json): YPayApiErrorDetails = when {
            body["params"] is JsonObject -> json.decodeFromJsonElement<ContactValidationError>(body)
            // A missing message or a JSON null makes this comparison false, so such bodies fall
            // through to BadRequestError.
            body["message"]?.jsonPrimitive?.contentOrNull == OrderExpiredError.message -> OrderExpiredError
            else -> json.decodeFromJsonElement<BadRequestError>(body)
        }
    }
}

internal object OrderExpiredError : YPayApiErrorDetails() {
    override val message: String = "ORDER_EXPIRED"
}

/**
 * message takes this default when the body lacks it; the Json passed to from() decides how unknown
 * keys are treated.
 */
@Serializable
internal class ContactValidationError(
    val params: Params,
    override val message: String = "CONTACT_VALIDATION_ERROR",
) : YPayApiErrorDetails() {
    @Serializable
    class Params(@SerialName("response_status") val responseStatus: String)
}
