/*
 * Describes one web-order cart line for kotlinx serialization: product id, quantity, and a total
 * that may be absent and then defaults to null.
 */
package com.yandex.pay.inapps.checkout.models

import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.serialization.Serializable

@Serializable
internal data class WebOrderCartItemDto(
    val productId: String,
    val quantity: WebOrderCartItemQuantityDto,
    val total: FinancialAmount? = null
)
