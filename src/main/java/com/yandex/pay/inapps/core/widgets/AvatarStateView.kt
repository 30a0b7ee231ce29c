package com.yandex.pay.inapps.core.widgets

import com.yandex.pay.inapps.base.core.models.user.UserAvatar

/**
 * @property visible carried for the screens; they set the view's visibility themselves.
 */
public data class AvatarStateView(
    val avatar: UserAvatar?,
    val name: String,
    val visible: Boolean,
    val isEnabled: Boolean,
) {
    public companion object {
        public fun default(): AvatarStateView = AvatarStateView(null, "", false, true)
    }
}
