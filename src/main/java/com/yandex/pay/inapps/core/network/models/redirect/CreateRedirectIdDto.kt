/*
 * Reads the payment URL from the snake_case payment_url field, which decoding requires.
 */
package com.yandex.pay.inapps.core.network.models.redirect

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CreateRedirectIdDto(
    @SerialName(value = "payment_url")
    val paymentUrl: String,
)
