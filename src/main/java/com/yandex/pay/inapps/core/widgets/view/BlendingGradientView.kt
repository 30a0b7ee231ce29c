/*
 * Turns an icon into a top-to-bottom tint. The drawable is drawn into a small bitmap, an accent
 * colour is picked from it, and that colour, mostly transparent, becomes the view's background.
 */
package com.yandex.pay.inapps.core.widgets.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import com.yandex.pay.inapps.core.design.extensions.getAccentColor

/**
 * A background that fades from the accent colour of the host app's icon to transparent.
 */
public class BlendingGradientView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    public fun render(drawable: Drawable) {
        // An icon without a saturated colour leaves the background as it is.
        val accent = drawable.toBitmap(ICON_SIZE, ICON_SIZE).getAccentColor(COLOR_CLUSTER_SIZE) ?: return
        // The accent's alpha is replaced by 60 of 255, about 24% opacity at the top edge, which
        // fades to fully transparent at the bottom.
        background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(ColorUtils.setAlphaComponent(accent, COLOR_ALPHA), Color.TRANSPARENT),
        )
    }

    private companion object {
        /**
         * Icons of any size are scaled to 100 by 100 pixels before the colour is picked.
         */
        const val ICON_SIZE = 100
        const val COLOR_CLUSTER_SIZE = 36
        const val COLOR_ALPHA = 60
    }
}
