/*
 * Deserializes discount methods; only the "SPLIT" key is read, and it stays null when missing.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DiscountMethodsDto(
    @SerialName("SPLIT")
    val splitDiscount: DiscountMethodDto? = null
)
