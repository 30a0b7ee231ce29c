/*
 * Typed phone number wrapper that kotlinx serialization encodes as the bare string.
 */
package com.yandex.pay.inapps.core.network.models.phone

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@JvmInline
@Serializable
public value class Phone(
    public val value: String,
)
