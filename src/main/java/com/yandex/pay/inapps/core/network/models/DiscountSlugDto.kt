/*
 * Wraps a slug string that is serialized as the bare string, not a JSON object, since it is an
 * inline value class.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.Serializable

@JvmInline
@Serializable
value class DiscountSlugDto(
    val value: String
)
