/*
 * Kotlinx-serialization model that maps the required JSON string field "payment_url" to
 * paymentUrl; it has no default, so the field must be present.
 */
package com.yandex.pay.inapps.core.network.models.redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PaymentUrlMetaInfoDto(
    @SerialName("payment_url")
    val paymentUrl: String
)
