/*
 * An image view that shows the placeholder from creation and swaps in the avatar drawable whenever
 * render is given one.
 */
package com.yandex.pay.inapps.core.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.yandex.pay.inapps.core.design.R as DesignR

/**
 * The signed-in user's avatar, or a placeholder while there is none.
 */
public class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(DesignR.drawable.ypay_ic_avatar_placeholder)
    }

    internal fun render(state: AvatarStateView) {
        // A null avatar sets the placeholder again, so a previous avatar never lingers.
        state.avatar?.let { setImageDrawable(it.drawable) }
            ?: setImageResource(DesignR.drawable.ypay_ic_avatar_placeholder)
        contentDescription = state.name
        isEnabled = state.isEnabled
    }
}
