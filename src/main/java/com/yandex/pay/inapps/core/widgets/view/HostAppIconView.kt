/*
 * Shows the host app's icon. render only sets the drawable, so the view's own scaleType decides
 * how the icon is scaled.
 */
package com.yandex.pay.inapps.core.widgets.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * The host application's icon.
 */
public class HostAppIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    public fun render(drawable: Drawable) {
        setImageDrawable(drawable)
    }
}
