/*
 * An anonymous GET of a merchant's public data. Its params are sent as query and start empty, so
 * only what paramsMapper returns can fill them.
 */
package com.yandex.pay.inapps.core.network.request.publicdata

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.RequestEncoding
import kotlinx.serialization.json.JsonObject

internal class GetPublicDataRequest(
    merchantId: String,
    paramsMapper: (JsonObject) -> Any?,
) : Request(paramsMapper) {
    override val requestName: String = "get_public_data"
    override val requestPath: String = "api/v1/merchants/$merchantId/public-data"
    override val requestEncoding: RequestEncoding = RequestEncoding.Query
    override val method: RestMethod = RestMethod.GET
}
