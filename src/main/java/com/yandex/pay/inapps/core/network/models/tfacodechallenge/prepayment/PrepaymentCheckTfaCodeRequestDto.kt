/*
 * Serializable request body with one field, the code, written under the JSON key code.
 */
package com.yandex.pay.inapps.core.network.models.tfacodechallenge.prepayment

import kotlinx.serialization.Serializable

@Serializable
public data class PrepaymentCheckTfaCodeRequestDto(
    val code: String,
)
