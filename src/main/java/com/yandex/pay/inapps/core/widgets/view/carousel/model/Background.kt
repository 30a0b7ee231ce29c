/*
 * Describes a tile background as the default, a ready drawable or a colour source string. The two
 * custom kinds share CustomBackground so that a when can match them apart from Default.
 */
package com.yandex.pay.inapps.core.widgets.view.carousel.model

import android.graphics.drawable.Drawable

/**
 * The background of a carousel tile.
 */
public sealed class Background {

    public object Default : Background()

    public sealed class CustomBackground : Background() {

        public data class DrawableBackground(val drawable: Drawable) : CustomBackground()

        /**
         * A colour to be taken from [color], in practice the bank's logo URL.
         */
        public data class PriorityColor(val color: String) : CustomBackground()
    }
}
