/*
 * View helpers for visibility, animated layout changes, accessibility class names and annotated
 * text with tappable parts.
 */
package com.yandex.pay.inapps.core.design.extensions

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.annotation.ColorRes

fun View.setVisible(visible: Boolean) {
    // false gives GONE, not INVISIBLE, so the view also gives up its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Animates the layout change requested just before the call (new constraints, sizes) over
 * [duration] ms, once the next layout pass runs.
 */
fun ViewGroup.runLayoutChangesAnimation(duration: Long) {
    // ChangeBounds animates only position and size; views that appear or vanish are not faded.
    TransitionManager.beginDelayedTransition(this, ChangeBounds().setDuration(duration))
}

/**
 * Accessibility services announce the view as an instance of [clazz], e.g. a Button.
 */
fun View.setAccessibilityNodeClass(clazz: Class<*>) {
    // Replaces any delegate set earlier on this view.
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Sets the full class name, e.g. android.widget.Button, after the default info has
            // been filled in.
            info.className = clazz.name
        }
    }
}

/**
 * Shows [originalText] with each `<annotation>` span made clickable and drawn in [colorId]; a tap
 * hands that annotation to [onAnnotationClick]. The caller sets a LinkMovementMethod.
 */
fun TextView.setAnnotationText(
    originalText: CharSequence,
    @ColorRes colorId: Int,
    onAnnotationClick: (Annotation) -> Unit,
) {
    // A spannable copy, so new spans can be added whatever kind of text was given.
    val text = SpannableString(originalText)
    val color = context.getColor(colorId)
    // Only Annotation spans become links; text with none is shown as given.
    text.getSpans(0, text.length, Annotation::class.java).forEach { annotation ->
        val span = object : ClickableSpan() {
            override fun onClick(widget: View) = onAnnotationClick(annotation)

            override fun updateDrawState(ds: TextPaint) {
                // super is skipped, so the links get the color but no underline.
                ds.color = color
            }
        }
        text.setSpan(span, text.getSpanStart(annotation), text.getSpanEnd(annotation), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
}
