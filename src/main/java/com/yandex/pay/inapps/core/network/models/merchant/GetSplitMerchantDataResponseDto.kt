/*
 * Maps the JSON answer that carries a merchant's split merchant id.
 */
package com.yandex.pay.inapps.core.network.models.merchant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GetSplitMerchantDataResponseDto(@SerialName("split_merchant_id") val splitMerchantId: String)
