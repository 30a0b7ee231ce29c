/*
 * Wraps one TrialDto, serialized under the JSON key "minus_trial", which decoding requires.
 */
package com.yandex.pay.inapps.core.network.models.cashback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OffersDto(
    @SerialName("minus_trial")
    val minusTrial: TrialDto
)
