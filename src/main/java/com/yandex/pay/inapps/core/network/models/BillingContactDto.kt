/*
 * Carries an optional billing email, left null when the serialized payload omits it.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class BillingContactDto(
    val email: String? = null
)
