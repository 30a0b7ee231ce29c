package com.yandex.pay.inapps.base.presentation.views.payment

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The order summary row of the card-input payment layout. */
public class SummaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
