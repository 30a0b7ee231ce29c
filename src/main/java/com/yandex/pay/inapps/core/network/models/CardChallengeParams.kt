/*
 * Carries a card challenge URL from the key "threeds_url", which has no default, so decoding fails
 * when it is missing.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CardChallengeParams(
    @SerialName("threeds_url")
    val url: String
)
