/*
 * The user's billing email and default payment method id, either possibly absent.
 */
package com.yandex.pay.inapps.base.core.models.settings

internal data class UserSettings(
    val billingEmail: String?,
    val paymentMethodId: String?,
)
