/*
 * The signed-in user's account details, with an optional avatar drawable wrapped in UserAvatar.
 */
package com.yandex.pay.inapps.base.core.models.user

import android.graphics.drawable.Drawable

internal class UserAvatar(val drawable: Drawable)

internal data class UserDetails(
    val name: String,
    val uid: String,
    val avatar: UserAvatar?,
    val hasPhone: Boolean,
    val email: String?,
    val cardNumber: String?,
)
