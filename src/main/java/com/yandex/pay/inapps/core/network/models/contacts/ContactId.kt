/*
 * Wraps a String in a serializable inline class, encoded as a plain string.
 */
package com.yandex.pay.inapps.core.network.models.contacts

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ContactId(val value: String)
