/*
 * Merchant lookups: a GET of split data for a merchant id placed in the path, and a POST that
 * finds the merchant id from a payment URL sent in the body. Both are anonymous.
 */
package com.yandex.pay.inapps.core.network.request.merchant

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.GetMerchantIdByUrlRequestDto
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject

internal class GetSplitMerchantDataRequest(merchantId: String) :
    SimpleRequest("get_split_merchant_data", "api/v1/merchants/$merchantId/split")

internal class GetMerchantIdByUrlRequest(dto: GetMerchantIdByUrlRequestDto) :
    SimpleRequest("get_merchant_id_by_url", "api/v1/merchants/by-payment-url", RestMethod.POST, dto.toJsonObject())
