/*
 * A vertical container that inflates the card input layout into itself when constructed and keeps
 * no references to its fields.
 */
package com.yandex.pay.inapps.base.presentation.views.cardbinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.pay.inapps.base.R

/** The earlier card input of the card-input payment layout: the fields of [CardInputViewV2] in one step. */
public class CardInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
        // Inflating with this view as the root attaches the layout's views to it directly.
        LayoutInflater.from(context).inflate(R.layout.ypay_view_card_input, this)
    }
}
