/*
 * Describes a GET lookup of an order by its payment URL. The DTO's query parameters are encoded
 * into a JSON object and sent as the query. Authorization is attached only when the DTO holds an
 * OAuth token.
 */
package com.yandex.pay.inapps.core.network.request.transaction

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.GetOrderByUrlRequestDto
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.RequestEncoding
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

internal class GetOrderByUrlRequest(
    private val getOrderByUrlRequestDto: GetOrderByUrlRequestDto,
) : Request({ it }) {
    override val requestName: String = "get_order_by_url"
    override val method: RestMethod = RestMethod.GET

    override val requestPath: String = "api/v1/orders/by-payment-url"

    override val requestEncoding: RequestEncoding = RequestEncoding.Query

    // With a null token no headers are sent. Otherwise addAuthorization builds the header map from
    // an empty map and the token.
    override fun additionalHeaders(): Map<String, String> {
        val authToken = getOrderByUrlRequestDto.oAuthToken
        return if (authToken != null) {
            addAuthorization(emptyMap(), authToken)
        } else emptyMap()
    }

    override fun params(): JsonObject {
        return Json.encodeToJsonElement(getOrderByUrlRequestDto.queryParams).jsonObject
    }
}
