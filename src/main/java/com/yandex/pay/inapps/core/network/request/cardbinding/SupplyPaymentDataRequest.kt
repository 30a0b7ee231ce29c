/*
 * Describes the POST call that supplies payment data for card binding. It is built the same way as
 * the tokenization-context request: the DTO is encoded as the JSON body, and token and user
 * headers are added.
 */
package com.yandex.pay.inapps.core.network.request.cardbinding

import com.yandex.pay.inapps.core.network.common.Header
import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataRequestDto
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.RequestEncoding
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

internal class SupplyPaymentDataRequest(
    private val serviceToken: ServiceToken,
    private val uid: String,
    private val supplyPaymentDataRequestDto: SupplyPaymentDataRequestDto,
    private val oAuthToken: String?,
) : Request({ it }) {
    override val requestName: String = "supply_payment_data"
    override val requestPath: String = "v2/supply_payment_data"
    override val requestEncoding: RequestEncoding = RequestEncoding.Body
    override val method: RestMethod = RestMethod.POST

    // The service token is always sent and the OAuth token only when it is not null. The uid is
    // sent only when non-empty, so an empty uid sends no uid header.
    override fun additionalHeaders(): Map<String, String> = buildMap {
        put(Header.ServiceToken.value, serviceToken.value)
        oAuthToken?.let {
            put(Header.OAuthToken.value, it)
        }
        if (uid.isNotEmpty()) {
            put(Header.Uid.value, uid)
        }
    }

    override fun params(): JsonObject {
        // The jsonObject accessor throws if the DTO encodes to anything other than a JSON object.
        return Json.encodeToJsonElement(supplyPaymentDataRequestDto).jsonObject
    }
}
