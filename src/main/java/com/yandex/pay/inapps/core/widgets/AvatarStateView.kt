/*
 * Plain state for AvatarView. default() means no avatar, an empty name, hidden and enabled. render
 * reads avatar, name and isEnabled.
 */
package com.yandex.pay.inapps.core.widgets

import com.yandex.pay.inapps.base.core.models.user.UserAvatar

/**
 * @property visible carried for the screens; they set the view's visibility themselves.
 */
internal data class AvatarStateView(
    val avatar: UserAvatar?,
    val name: String,
    val visible: Boolean,
    val isEnabled: Boolean,
) {
    companion object {
        fun default(): AvatarStateView = AvatarStateView(null, "", false, true)
    }
}
