/*
 * Payment status values decoded from JSON by their constant names.
 */
package com.yandex.pay.inapps.core.network.models.redirect

import kotlinx.serialization.Serializable

@Serializable
internal enum class SimplifiedPaymentStatus {
    PENDING,
    SUCCESS,
    FAILED
}
