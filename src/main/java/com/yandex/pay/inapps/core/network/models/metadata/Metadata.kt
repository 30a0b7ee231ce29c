/*
 * Wraps a metadata string in its own type, which kotlinx.serialization encodes as the bare string.
 */
package com.yandex.pay.inapps.core.network.models.metadata

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
internal value class Metadata(val value: String)
