/*
 * Wraps a transaction identifier string, which is serialized as the bare string.
 */
package com.yandex.pay.inapps.core.network.models.transaction

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
internal value class TransactionId(val value: String)
