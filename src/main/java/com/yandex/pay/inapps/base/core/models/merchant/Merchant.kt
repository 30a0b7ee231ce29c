/*
 * Pairs a request by payment URL with its response: the merchant id, the full payment URL and an
 * order token.
 */
package com.yandex.pay.inapps.base.core.models.merchant

import com.yandex.pay.inapps.base.api.MerchantId

internal data class MerchantIdRequestParams(val url: String)

internal data class MerchantIdRequestResponse(
    val merchantId: MerchantId,
    val fullPaymentUrl: String,
    val orderToken: String,
)
