/*
 * Describes each backend call as an object carrying its name, path, method, encoding, headers and
 * params. SimpleRequest covers the common case of a fixed path plus an optional JSON body. Callers
 * read body(), which takes params() and passes it through the paramsMapper given at construction.
 */
package com.yandex.pay.inapps.core.network.request

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.common.RestMethod
import kotlinx.serialization.json.JsonObject

/**
 * One HTTP call. [paramsMapper] may rewrite the params before they are sent; a result that is not
 * a JsonObject leaves them as they are.
 */
internal abstract class Request(private val paramsMapper: (JsonObject) -> Any?) {
    abstract val requestName: String

    /** Relative to the base address of the NetworkName, no leading slash. */
    abstract val requestPath: String
    abstract val requestEncoding: RequestEncoding
    abstract val method: RestMethod

    /** True for calls on behalf of the signed-in user: the session's token is sent with them. */
    open val isUserRequest: Boolean = false

    open fun additionalHeaders(): Map<String, String> = emptyMap()

    open fun params(): JsonObject = JsonObject(emptyMap())

    /**
     * If the mapper returns anything but an object, such as null or a JsonArray, the unmapped
     * params are used.
     */
    fun body(): JsonObject = params().let { paramsMapper(it) as? JsonObject ?: it }

    /**
     * Adding the pair replaces any Authorization entry already in the map and returns a new map.
     */
    protected fun addAuthorization(headers: Map<String, String>, token: OAuthToken): Map<String, String> =
        headers + (AUTHORIZATION to "OAuth ${token.value}")

    companion object {
        const val AUTHORIZATION = "Authorization"
    }
}

internal enum class RequestEncoding { Body, Query }

/** A request whose params are [dto] sent as a JSON body, or none for GET/DELETE. */
internal open class SimpleRequest(
    override val requestName: String,
    override val requestPath: String,
    override val method: RestMethod = RestMethod.GET,
    private val dto: JsonObject? = null,
    override val isUserRequest: Boolean = false,
) : Request({ it }) {
    // Always Body, even for GET; without a dto, params() is an empty object.
    override val requestEncoding: RequestEncoding = RequestEncoding.Body

    override fun params(): JsonObject = dto ?: super.params()
}
