/*
 * A tappable hint frame holding one label built in code: a dark box with an NFC icon at its start.
 */
package com.yandex.pay.inapps.base.presentation.views.popup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

/** A hint pointing at the NFC entry: the card can be read by holding it to the phone. A tap hides it. */
public class PopupNfcHint @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        addView(TextView(context).apply {
            id = R.id.ypayNfcPopupHint
            setText(StringsR.string.ypay_nfc_popup_hint)
            setTextColor(context.getColor(DesignR.color.ypay_static_white))
            setBackgroundColor(context.getColor(DesignR.color.ypay_default_900))
            // Relative start, so the icon sits on the right in right-to-left layouts.
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ypay_ic_nfc_popup_hint, 0, 0, 0)
            // 8 dp in pixels, e.g. 16 at density 2.0, used both as the icon gap and as all four
            // paddings.
            compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt()
            setPadding(compoundDrawablePadding, compoundDrawablePadding, compoundDrawablePadding, compoundDrawablePadding)
        })
        // Setting isVisible to false sets GONE, so the hidden hint also frees its space.
        setOnClickListener { isVisible = false }
    }
}
