/*
 * Draws a centred white title and an indeterminate spinner over a framed background from one
 * MainButtonStateView. Each assignment to state runs its setter, which stores the value and calls
 * render, so setState, updateState and the layout attribute read in init all lead to the same
 * redraw. render takes visibility and the enabled flag from the mode alone and always copies the
 * text.
 */
package com.yandex.pay.inapps.core.widgets.buttons

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.yandex.pay.inapps.core.design.R as DesignR

/**
 * The main action button: its text, a disabled look, and a spinner in place of the text while
 * loading. Only ENABLED takes clicks.
 */
public class MainButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val title = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = TEXT_SIZE_SP
        setTextColor(Color.WHITE)
    }
    private val progress = ProgressBar(context).apply { isIndeterminate = true }

    /**
     * The setter has another JVM name, so that [setState] can be called as a method as well.
     */
    public var state: MainButtonStateView = MainButtonStateView.default()
        @JvmName("applyState") set(value) {
            field = value
            render()
        }

    init {
        setBackgroundResource(DesignR.drawable.ypay_bg_main_button)
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // The layout's title is the text until code sets a whole state.
        val attributes = context.obtainStyledAttributes(attrs, DesignR.styleable.MainButton, defStyleAttr, 0)
        // The property's initial value is stored without the setter, so this assignment is the
        // first render; a missing attribute gives null, shown as an empty title.
        state = state.copy(text = attributes.getString(DesignR.styleable.MainButton_ypay_main_button_title).orEmpty())
        attributes.recycle()
    }

    public fun setState(state: MainButtonStateView) {
        this.state = state
    }

    /**
     * Keeps the text and swaps only the mode: (LOADING, "Pay") with ENABLED becomes (ENABLED,
     * "Pay").
     */
    public fun updateState(state: MainButtonStateView.State) {
        this.state = this.state.copy(state = state)
    }

    private fun render() {
        title.text = state.text
        // isInvisible keeps the hidden title in layout, so the button keeps its size while the
        // spinner shows.
        title.isInvisible = state.state == MainButtonStateView.State.LOADING
        progress.isVisible = state.state == MainButtonStateView.State.LOADING
        isEnabled = state.state == MainButtonStateView.State.ENABLED
    }

    private companion object {
        const val TEXT_SIZE_SP = 16f
    }
}
