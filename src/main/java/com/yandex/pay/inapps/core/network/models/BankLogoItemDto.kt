/*
 * Holds one bank logo value, serialized under the key "LIGHT" and null when absent.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class BankLogoItemDto(
    @SerialName("LIGHT")
    val light: String? = null
)
