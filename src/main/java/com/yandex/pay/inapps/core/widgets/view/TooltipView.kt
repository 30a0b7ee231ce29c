/*
 * Positions a rounded tooltip with a triangular pointer under an anchor view inside its parent,
 * and fades the tooltip in and out. Text and corner radius come from XML attributes or setters.
 * setAnchor, appearWithAnim and each onLayout call moveTooltipToAnchor, which measures the
 * tooltip, picks a start, center or end pointer from where the anchor's middle falls, then sets x
 * and y. A shared canChangeVisibleState flag is cleared while a fade runs, so other show or hide
 * calls are ignored until the fade's end listener restores it.
 */
package com.yandex.pay.inapps.core.widgets.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.ViewPropertyAnimator
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.yandex.pay.inapps.core.widgets.R
import com.yandex.pay.inapps.core.widgets.databinding.YpayViewTooltipBinding
import com.yandex.pay.inapps.core.typography.R as TypographyR

/**
 * TooltipView.
 *
 * This view is tooltip with triangle, which will be related to anchor.
 * If view-anchor is on left side in screen, tooltip will also on left.
 */
public class TooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Where the pointer sits along the top edge. moveTooltipToAnchor chooses it from the anchor's
     * middle, and updatePointerPosition maps it to a gravity and an x offset.
     */
    private enum class PointerPosition {
        TOP_START,
        TOP_CENTER,
        TOP_END
    }

    private val defaultTooltipRadius: Int =
        resources.getDimensionPixelSize(TypographyR.dimen.ypay_tooltip_view_radius)
    private val tooltipPointerWidth: Int =
        resources.getDimensionPixelSize(TypographyR.dimen.ypay_tooltip_view_pointer_width)
    private val horizontalPadding: Int =
        resources.getDimensionPixelSize(TypographyR.dimen.ypay_tooltip_view_horizontal_padding)
    /**
     * Stored apart from the drawable because offsetToMiddleOfPointer also uses it, and setRadius
     * updates both together.
     */
    private var tooltipRadius: Int = defaultTooltipRadius

    /**
     * Distance from the tooltip's left edge to the pointer's middle when the pointer is at the
     * start, and from the right edge when it is at the end. With radius 12, pointer width 20 and
     * padding 16, it is 12 + 10 + 16 = 38.
     */
    private val offsetToMiddleOfPointer: Int
        get() = tooltipRadius + tooltipPointerWidth / 2 + horizontalPadding
    /**
     * The range of anchor-middle positions where a centered tooltip still fits inside the parent
     * with padding on both sides. For a 200 px tooltip, padding 16 and a 1080 px parent, it runs
     * from 116 to 964. Both bounds need measuredWidth to be current.
     */
    private val minTargetXForCenteringPointer: Float
        get() = measuredWidth / 2f + horizontalPadding
    private val maxTargetXForCenteringPointer: Float
        get() = parent.width - measuredWidth / 2f - horizontalPadding

    private val binding = YpayViewTooltipBinding.inflate(LayoutInflater.from(context), this)
    /**
     * False while a fade runs. disappear, disappearWithAnim and appearWithAnim do nothing during
     * that time, and each fade's end listener sets the flag back to true.
     */
    private var canChangeVisibleState: Boolean = true
    private var anchor: View? = null

    init {
        orientation = VERTICAL

        binding.ypayTooltipText.text = extractText(attrs)
        // Goes through setRadius so the background drawable and tooltipRadius agree from the
        // start. Without the attribute, the default dimension is used.
        setRadius(extractRadius(attrs))
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    /**
     * Set text to tooltip.
     * You should pass resource id of string, adapting to current locale.
     */
    public fun setText(@StringRes stringId: Int) {
        binding.ypayTooltipText.text = resources.getString(stringId)
    }

    /**
     * Set anchor view, related to tooltip.
     * Tooltip will be submitted to anchor
     */
    public fun setAnchor(view: View?) {
        anchor = view
        // moveTooltipToAnchor acts only while the anchor reports isInLayout. Otherwise the next
        // onLayout places the tooltip.
        moveTooltipToAnchor()
    }

    /**
     * Set rounded corners radius in px.
     */
    public fun setRadius(radius: Int) {
        // If the text background is not a GradientDrawable, only the stored radius changes, but
        // that still shifts the pointer offsets.
        tooltipRadius = radius
        (binding.ypayTooltipText.background as? GradientDrawable)?.cornerRadius =
            radius.toFloat()
    }

    /**
     * Make tooltip invisible
     */
    public fun disappear() {
        // Ignored while a fade is running, so it cannot cut short an animation whose end listener
        // will later set visibility itself.
        if (!canChangeVisibleState) return
        visibility = GONE
    }

    /**
     * Make tooltip invisible with animation
     */
    public fun disappearWithAnim(): Boolean {
        with(this) {
            // Returns true only when a fade-out starts. A tooltip that is already hidden or
            // mid-fade returns false. GONE is set only after alpha reaches 0.
            return if (visibility == VISIBLE && canChangeVisibleState) {
                canChangeVisibleState = false
                animate()
                    .alpha(0f)
                    .setDuration(ALPHA_ANIM_TIME)
                    .setOnAnimationEndListener {
                        canChangeVisibleState = true
                        visibility = GONE
                    }
                true
            } else false
        }
    }

    /**
     * Make tooltip visible with animation
     */
    public fun appearWithAnim() {
        with(this) {
            // Returns without an anchor to place under, and also when the tooltip is already
            // visible or mid-fade.
            if (anchor == null || visibility == VISIBLE || !canChangeVisibleState || anchor == null) return

            moveTooltipToAnchor()
            canChangeVisibleState = false
            // Alpha is zeroed before the view becomes VISIBLE, so the tooltip does not flash at
            // full opacity before the fade starts.
            alpha = 0f
            visibility = VISIBLE

            isClickable = true
            animate()
                .alpha(1f)
                .setDuration(ALPHA_ANIM_TIME)
                .setOnAnimationEndListener {
                    canChangeVisibleState = true
                }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Runs after every layout, so the tooltip follows the anchor whenever either view moves or
        // resizes.
        moveTooltipToAnchor()
    }

    private fun moveTooltipToAnchor() {
        anchor?.takeIf { it.isInLayout }?.let { anchor ->
            val (anchorViewXOnScreen, anchorViewYOnScreen) = anchor.getViewLocationOnScreen()
            // Both locations are on screen, so subtracting the parent's location gives coordinates
            // in the parent's space, which x and y use. The parent must be a View.
            val (parentXOnScreen, parentYOnScreen) = (parent as View).getViewLocationOnScreen()

            // Calculate X of anchor's middle relative to parent, because we should center pointer relative to anchor
            val targetX =
                anchorViewXOnScreen.toFloat() + anchor.width / 2f - parentXOnScreen.toFloat()
            // Measured here so measuredWidth is current for the centering bounds and the x offsets
            // below.
            this.measure(layoutParams.width, layoutParams.height)
            with(layoutParams) {
                val minTargetX = minTargetXForCenteringPointer
                val maxTargetX = maxTargetXForCenteringPointer
                // With bounds 116 and 964, an anchor middle at 50 gives TOP_START, 500 gives
                // TOP_CENTER, and 1000 gives TOP_END.
                val position = when {
                    targetX in 0f..minTargetX -> PointerPosition.TOP_START
                    targetX in minTargetX..maxTargetX -> PointerPosition.TOP_CENTER
                    else -> PointerPosition.TOP_END
                }
                updatePointerPosition(
                    position = position,
                    targetX = targetX
                )
            }

            // Also set Y upper bottom of anchor view
            this.y = (anchorViewYOnScreen.toFloat() + anchor.height) - parentYOnScreen +
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)

        }
    }

    /**
     * Each branch places the tooltip so the pointer's middle lands on targetX. With width 200 and
     * offset 38, start gives 50 − 38 = 12, center gives 500 − 100 = 400, and end gives 1000 − 200
     * + 38 = 838.
     */
    private fun updatePointerPosition(position: PointerPosition, targetX: Float) {
        when (position) {
            PointerPosition.TOP_START -> {
                updateGravity(Gravity.START)
                x = targetX - offsetToMiddleOfPointer
            }
            PointerPosition.TOP_CENTER -> {
                updateGravity(Gravity.CENTER_HORIZONTAL)
                x = targetX - measuredWidth / 2f
            }
            PointerPosition.TOP_END -> {
                updateGravity(Gravity.END)
                x = targetX - measuredWidth + offsetToMiddleOfPointer
            }
        }
    }

    private fun updateGravity(gravity: Int) {
        setGravity(gravity)
        // The pointer follows the same gravity, so the triangle sits at the start, center or end.
        // Given with its vertical part, as the view stores it, so an unchanged value asks no layout.
        binding.ypayTooltipPointer.foregroundGravity = gravity or Gravity.TOP
    }

    /**
     * Returns the view's on-screen x and y as a pair, so callers can destructure them.
     */
    private fun View.getViewLocationOnScreen(): Pair<Int, Int> {
        val location = IntArray(2)
        getLocationOnScreen(location)
        return Pair(location[0], location[1])
    }

    /**
     * setListener replaces any listener already on this animator, so each fade runs only its own
     * end action.
     */
    private fun ViewPropertyAnimator.setOnAnimationEndListener(onAnimationEnd: () -> Unit) {
        setListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimationEnd.invoke()
                }
            }
        )
    }

    /**
     * Reads ypay_text from the XML attributes and returns an empty string when the attribute is
     * not set.
     */
    private fun extractText(attrs: AttributeSet?): String {
        return context.obtainStyledAttributes(
            attrs,
            R.styleable.TooltipView,
            0,
            0
        ).getString(R.styleable.TooltipView_ypay_text) ?: ""
    }

    /**
     * Reads ypay_radius in pixels and falls back to the default tooltip radius dimension.
     */
    private fun extractRadius(attrs: AttributeSet?): Int {
        return context.obtainStyledAttributes(
            attrs,
            R.styleable.TooltipView,
            0,
            0
        ).getDimensionPixelSize(R.styleable.TooltipView_ypay_radius, defaultTooltipRadius)
    }

    private companion object {
        @Deprecated(message = "Temp animation")
        const val ALPHA_ANIM_TIME: Long = 400L

        /**
         * Casts the parent to View to read its width, which the right-hand centering bound uses.
         */
        val ViewParent.width: Int
            get() = (this as View).width
    }
}
