/*
 * Serializable request body whose only field is the code string to be checked.
 */
package com.yandex.pay.inapps.core.network.models.tfacodechallenge.split

import kotlinx.serialization.Serializable

@Serializable
internal data class SplitCheckTfaCodeRequestDto(
    val code: String
)
