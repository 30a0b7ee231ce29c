/*
 * Serializable cart item quantity: the count as text and an optional label.
 */
package com.yandex.pay.inapps.checkout.models

import kotlinx.serialization.Serializable

@Serializable
internal data class WebOrderCartItemQuantityDto(
    val count: String,
    val label: String? = null,
)
