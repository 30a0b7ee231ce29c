/*
 * Makes a plain image view act as the back control: on creation it shows the back icon, takes its
 * accessibility description from string resources, and marks itself clickable so a listener can be
 * attached.
 */
package com.yandex.pay.inapps.core.widgets.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

/**
 * The back arrow of the screen headers; the screens set its click listener.
 */
public class BackButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    init {
        setImageResource(DesignR.drawable.ypay_ic_back)
        contentDescription = context.getString(StringsR.string.ypay_back)
        isClickable = true
    }
}
