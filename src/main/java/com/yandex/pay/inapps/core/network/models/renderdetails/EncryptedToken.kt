/*
 * Keeps an encrypted token string apart from other strings while serializing it unchanged.
 */
package com.yandex.pay.inapps.core.network.models.renderdetails

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
public value class EncryptedToken(public val value: String)
