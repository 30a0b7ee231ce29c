/*
 * Gives operation ids their own type, serialized as the plain underlying string.
 */
package com.yandex.pay.inapps.core.network.models.operation

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
internal value class OperationId(val value: String)
