/*
 * Describes the POST call that opens a payment tokenization context. The request body is the DTO
 * encoded as a JSON object. The headers carry the service token and, when present, the OAuth token
 * and the user id.
 */
package com.yandex.pay.inapps.core.network.request.cardbinding

import com.yandex.pay.inapps.core.network.common.Header
import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.frontback.InitPaymentTokenizationRequestDto
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.RequestEncoding
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

internal class InitPaymentTokenizationRequest(
    private val serviceToken: ServiceToken,
    private val uid: String,
    private val oAuthToken: String?,
    private val initPaymentTokenizationRequestDto: InitPaymentTokenizationRequestDto,
) : Request({ it }) {
    override val requestName: String = "init_payment_tokenization_context"
    override val requestPath: String = "v2/init_payment_tokenization_context"
    override val requestEncoding: RequestEncoding = RequestEncoding.Body
    override val method: RestMethod = RestMethod.POST

    // The service token header is always set. The OAuth header is added only for a non-null token,
    // and the uid header is skipped for an empty string, so an anonymous call sends just the
    // service token.
    override fun additionalHeaders(): Map<String, String> = buildMap {
        put(Header.ServiceToken.value, serviceToken.value)
        oAuthToken?.let { put(Header.OAuthToken.value, it) }
        if (uid.isNotEmpty()) {
            put(Header.Uid.value, uid)
        }
    }

    override fun params(): JsonObject {
        // The jsonObject accessor throws if the DTO encodes to anything other than a JSON object.
        return Json.encodeToJsonElement(initPaymentTokenizationRequestDto).jsonObject
    }
}
