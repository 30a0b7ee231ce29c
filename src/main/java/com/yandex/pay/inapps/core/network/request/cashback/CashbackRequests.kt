/*
 * Builds the two cashback calls. The button call is anonymous and lets its caller rewrite the
 * merchant JSON through paramsMapper. The general call is a user call whose body is the serialized
 * DTO, passed through unchanged.
 */
package com.yandex.pay.inapps.core.network.request.cashback

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.MerchantDataDto
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackRequestDto
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.RequestEncoding
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject
import kotlinx.serialization.json.JsonObject

/** The cashback share for the merchant's pay button. */
internal class ButtonCashbackRequest(
    private val merchant: MerchantDataDto,
    paramsMapper: (JsonObject) -> Any?,
) : Request(paramsMapper) {
    override val requestName: String = "get_button_cashback"
    override val requestPath: String = "api/v1/cashback/button"
    override val requestEncoding: RequestEncoding = RequestEncoding.Body
    override val method: RestMethod = RestMethod.POST

    /**
     * The merchant is serialized anew on each params() call, and body() then applies the mapper to
     * it.
     */
    override fun params(): JsonObject = merchant.toJsonObject()
}

/**
 * The DTO is serialized once, at construction.
 */
internal class CashbackRequest(dto: CashbackRequestDto) :
    SimpleRequest("get_cashback", "api/v1/cashback", RestMethod.POST, dto.toJsonObject(), isUserRequest = true)
