/*
 * A ConstraintLayout that reports each gesture start inside it to a listener, while its children
 * keep handling the events.
 */
package com.yandex.pay.inapps.base.presentation.views.popup

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout

/** Reports every touch on its children to a listener without taking it from them. */
public class InterceptTouchConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private var listener: ((MotionEvent) -> Unit)? = null

    internal fun setInterceptTouchListener(listener: (MotionEvent) -> Unit) {
        this.listener = listener
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is reported, so the listener hears once per gesture; this runs before
        // any child sees the event.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) listener?.invoke(ev)
        // The default answer leaves the events to the children.
        return super.onInterceptTouchEvent(ev)
    }
}
