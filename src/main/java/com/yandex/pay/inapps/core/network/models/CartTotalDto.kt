/*
 * Serializable cart total made of a FinancialAmount and an optional label, which is null when
 * omitted.
 */
package com.yandex.pay.inapps.core.network.models

import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.serialization.Serializable

@Serializable
internal data class CartTotalDto(
    val amount: FinancialAmount,
    val label: String? = null,
)
