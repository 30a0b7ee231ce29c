package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO class representing parameters of a new SBP token
 *
 * @property trustPurchaseToken Token trust purchase
 * @property challengeUrl Challenge url
 * @property challengeType Challenge type
 * @property qrUrl url for qr-code scan
 */
@Serializable
data class NewSbpTokenParams(
    @SerialName("trust_purchase_token") val trustPurchaseToken: String? = null,
    @SerialName("challenge_url") val challengeUrl: String? = null,
    @SerialName("challenge_type") val challengeType: String? = null,
    @SerialName("qr_url") val qrUrl: String? = null,
)
