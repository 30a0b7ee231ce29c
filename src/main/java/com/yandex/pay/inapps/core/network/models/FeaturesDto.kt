/*
 * Maps the "public_constructor" JSON key to an optional string, left null when the key is absent.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeaturesDto(
    @SerialName("public_constructor")
    val publicConstructor: String? = null
)
