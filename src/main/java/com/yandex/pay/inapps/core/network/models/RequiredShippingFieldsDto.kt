/*
 * Serializable shipping-field requirement flags; each defaults to null when absent from the input.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.Serializable

@Serializable
public data class RequiredShippingFieldsDto(
    val email: Boolean? = null,
    val name: Boolean? = null,
    val phone: Boolean? = null,
)
