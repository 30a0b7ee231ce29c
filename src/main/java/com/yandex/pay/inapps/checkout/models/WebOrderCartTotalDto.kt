/*
 * Serializable cart total for a web order; its single amount has no default, so decoding requires
 * it.
 */
package com.yandex.pay.inapps.checkout.models

import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.serialization.Serializable

@Serializable
internal data class WebOrderCartTotalDto(
    val amount: FinancialAmount
)
