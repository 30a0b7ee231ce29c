/*
 * Two anonymous POSTs whose bodies are serialized at construction: one creates a redirect id, the
 * other fetches meta-info for a payment URL's order. Neither overrides headers, so no
 * Authorization is added.
 */
package com.yandex.pay.inapps.core.network.request.redirect

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.redirect.CreateRedirectIdDto
import com.yandex.pay.inapps.core.network.models.redirect.PaymentUrlMetaInfoDto
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject

internal class CreateRedirectIdRequest(dto: CreateRedirectIdDto) :
    SimpleRequest("create_redirect_id", "api/v1/redirects", RestMethod.POST, dto.toJsonObject())

internal class PaymentUrlMetaInfoRequest(dto: PaymentUrlMetaInfoDto) :
    SimpleRequest("get_payment_url_meta_info", "api/v1/orders/meta-info", RestMethod.POST, dto.toJsonObject())
