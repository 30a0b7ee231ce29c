/*
 * Wraps a Long in a serializable inline class, encoded as the bare number.
 */
package com.yandex.pay.inapps.core.network.models.common

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class Uid(val value: Long)
