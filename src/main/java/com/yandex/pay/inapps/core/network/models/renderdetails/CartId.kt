/*
 * Wraps a cart identifier string in a distinct type that serializes as a plain string.
 */
package com.yandex.pay.inapps.core.network.models.renderdetails

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class CartId(public val value: String)
