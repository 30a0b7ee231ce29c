/*
 * Wraps an external identifier string so it is typed distinctly but serializes as a plain string.
 */
package com.yandex.pay.inapps.core.network.models.renderdetails

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class ExternalId(public val value: String)
