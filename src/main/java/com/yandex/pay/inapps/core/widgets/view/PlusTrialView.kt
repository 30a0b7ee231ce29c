package com.yandex.pay.inapps.core.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The slot of the Plus trial offer in the bottom bar: an empty frame.
 */
public class PlusTrialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
