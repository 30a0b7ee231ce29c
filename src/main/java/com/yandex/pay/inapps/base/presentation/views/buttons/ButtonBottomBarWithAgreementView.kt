/*
 * A container view that inflates the bottom bar layout into itself when constructed. It exposes no
 * binding or behaviour of its own.
 */
package com.yandex.pay.inapps.base.presentation.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.yandex.pay.inapps.base.databinding.YpayViewBottomBarWithAgrementBinding

/** The bottom bar with the main button and the licence agreement text under it. */
public class ButtonBottomBarWithAgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    init {
        // attachToParent is true, so the layout's views become children of this FrameLayout.
        YpayViewBottomBarWithAgrementBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
