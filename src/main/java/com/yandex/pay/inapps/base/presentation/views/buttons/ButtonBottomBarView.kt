/*
 * Provides a bottom bar with one main button inflated into it at construction; title, state and
 * click handler are all forwarded to that button.
 */
package com.yandex.pay.inapps.base.presentation.views.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import com.yandex.pay.inapps.base.databinding.YpayViewBottomBarBinding
import com.yandex.pay.inapps.core.design.extensions.setAccessibilityNodeClass
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

/**
 * You can use this view to add a bottom bar with the main button.
 */
public class ButtonBottomBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Main button title text
     */
    public var mainButtonTitle: String
        get() = binding.ypayButton.state.text
        set(value) {
            // Copies the current state with only the text changed, so other state fields stay as
            // they are.
            binding.ypayButton.state = binding.ypayButton.state.copy(
                text = value
            )
        }

    public fun updateButtonState(state: MainButtonStateView.State) {
        binding.ypayButton.updateState(state)
    }

    public fun updateButton(state: MainButtonStateView.State, title: String, onClick: () -> Unit) {
        updateButtonState(state)
        mainButtonTitle = title
        onMainButtonClick = onClick
    }

    /**
     * Main button click listener
     */
    public var onMainButtonClick: (() -> Unit)? = null

    private val binding = YpayViewBottomBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Placed after binding so that binding is initialised first; the listener reads
     * onMainButtonClick on each click, so reassigning it needs no new listener and null makes
     * clicks a no-op.
     */
    init {
        binding.ypayButton.setOnClickListener {
            onMainButtonClick?.invoke()
        }

        binding.ypayButton.setAccessibilityNodeClass(Button::class.java)
    }
}
