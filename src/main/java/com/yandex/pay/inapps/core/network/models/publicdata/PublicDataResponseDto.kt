/*
 * Payment method names from a public-data response; decoding fails if the list is missing.
 */
package com.yandex.pay.inapps.core.network.models.publicdata

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class PublicDataResponseDto(
    @SerialName("availablePaymentMethods")
    val availablePaymentMethods: List<String>,
)
