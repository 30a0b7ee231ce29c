/*
 * Wraps a serialized string and adds flags for two known values.
 */
package com.yandex.pay.inapps.core.network.models.contacts

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class ContactOwnerService(val value: String) {
    /**
     * The match is exact and case-sensitive, so any other value leaves both flags false.
     */
    val isPassportAccount: Boolean
        get() = value == "passport"

    val isPayAccount: Boolean
        get() = value == "pay"
}
