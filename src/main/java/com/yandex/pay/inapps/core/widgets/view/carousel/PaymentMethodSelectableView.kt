/*
 * Shows one selectable payment-method tile: a rounded background layer, a white container and a
 * two-stroke selection border that fades in or out. Callers push State values directly through
 * render() or as a Flow through renderStates(), which collects on the view's coroutine scope and
 * resubscribes to the stored flow when a new scope is created. Each render changes the background
 * only when the State carries one, then animates the border only when the selection flag flips. A
 * PriorityColor background is tinted off the main thread in a job that a later, different
 * background cancels. The starting background comes from an XML attribute read during
 * construction.
 */
package com.yandex.pay.inapps.core.widgets.view.carousel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.graphics.ColorUtils

import com.yandex.pay.inapps.core.design.R as designR
import com.yandex.pay.inapps.core.design.animations.hideAnimated
import com.yandex.pay.inapps.core.design.animations.showAnimated
import com.yandex.pay.inapps.core.design.extensions.getAccentColor
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.typography.R as typographyR
import com.yandex.pay.inapps.core.utils.ext.extractDrawable
import com.yandex.pay.inapps.core.widgets.R
import com.yandex.pay.inapps.core.widgets.databinding.YpayViewPaymentMethodsSelectableItemBinding
import com.yandex.pay.inapps.core.widgets.layouts.coroutunes.CoroutinesConstraintLayout
import com.yandex.pay.inapps.core.widgets.view.carousel.model.Background

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * A base view for pay method
 */
internal class PaymentMethodSelectableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : CoroutinesConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the item layout with this view as its parent, so its children become children of
     * this ConstraintLayout.
     */
    private val binding = YpayViewPaymentMethodsSelectableItemBinding
        .inflate(LayoutInflater.from(context), this)

    /**
     * Compared with each new background, so a repeated custom background is not rebuilt and a
     * pending priority job is not cancelled.
     */
    private var lastRenderedBackground: Background? = null

    // A priority colour still being worked out; a newer background cancels it.
    private var priorityBackgroundJob: Job? = null

    init {
        render(
            State(
                background = extractBackground(attrs),
                selected = false,
            )
        )
        // Gives the container a white rounded rectangle with the same 16-grid corner radius as the
        // background and border layers, so their edges line up.
        binding.ypayInappItemContainer.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimensionPixelSize(typographyR.dimen.ypay_grid_16).toFloat()
            setColor(context.getColor(designR.color.ypay_static_white))
        }
    }

    /**
     * Only one flow drives the view at a time; renderStates cancels this before launching the next
     * collector.
     */
    private var stateSubscription: Job? = null
    /**
     * Kept so onScopeCreated can collect the same flow again on a fresh scope.
     */
    private var states: Flow<State>? = null
    /**
     * Last selection drawn, so the border animates only on a real change.
     */
    private var isSelected: Boolean = false
    private var xmlDeclaredBackground: Background? = null

    /**
     * State of [PaymentMethodSelectableView]
     *
     * @property background background of view
     * @property selected state of selection
     */
    data class State(
        val background: Background?,
        val selected: Boolean
    )

    /**
     * Render new state of view
     *
     * @param state new state
     */
    fun render(state: State) {
        /**
         * A null background keeps whatever is drawn now, so a state can change selection alone.
         */
        if (state.background != null) {
            renderBackground(state.background)
        }
        renderSelectionState(state.selected)
    }

    private fun renderBackground(background: Background) {
        if (background != lastRenderedBackground) priorityBackgroundJob?.cancel()
        when (background) {
            is Background.CustomBackground -> renderCustomBackground(background)
            Background.Default -> renderDefaultBackgroundColor()
        }
        // The border is rebuilt on every background render, including repeats.
        renderBorder()
        lastRenderedBackground = background
    }

    private fun renderCustomBackground(background: Background.CustomBackground) {
        if (background == lastRenderedBackground) return

        when (background) {
            is Background.CustomBackground.DrawableBackground -> {
                binding.ypayInappssBackgroundView.background = background.drawable
            }

            is Background.CustomBackground.PriorityColor -> {
                renderPriorityBackgroundColor(background)
            }
        }
    }

    /**
     * Render states emitted by a flow
     *
     * @param states states to render
     */
    fun renderStates(states: Flow<State>) {
        // Resetting first means a new flow starts from an unselected tile, and its first
        // selected=true state animates.
        resetSelection()
        stateSubscription?.cancel()
        stateSubscription = scope.launch {
            states.collect(::render)
        }
        this.states = states
    }

    override fun onScopeCreated(coroutineScope: CoroutineScope) {
        super.onScopeCreated(coroutineScope)
        states?.let(::renderStates)
    }

    override fun onScopeCleared() {
        super.onScopeCleared()
        resetSelection()
    }

    /**
     * Example: false then true shows the border; true then true does nothing; true then false
     * hides it.
     */
    private fun renderSelectionState(isSelected: Boolean) {
        if (isSelected != this.isSelected) {
            if (isSelected) {
                binding.ypayInappssBackgroundSelectionBorder.showAnimated(ANIMATION_DURATION)
            } else {
                binding.ypayInappssBackgroundSelectionBorder.hideAnimated(ANIMATION_DURATION)
            }
        }
        this.isSelected = isSelected
    }
    /**
     * Hides the border at once, with no animation, and clears the flag so the next selected state
     * fades the border in.
     */
    private fun resetSelection() {
        binding.ypayInappssBackgroundSelectionBorder.visibility = GONE
        isSelected = false
    }

    private fun renderBorder() {
        val borderColor = context.getColor(designR.color.ypay_default_900)
        // LayerDrawable draws in array order, so the 2-grid outer stroke in the darker colour is
        // painted over the inner stroke of internal-border width. Both layers have transparent
        // fills, so only the strokes show over the background.
        binding.ypayInappssBackgroundSelectionBorder.background = LayerDrawable(
            arrayOf(
                GradientDrawable().apply {
                    val backgroundColor = context.getColor(designR.color.ypay_default_0)
                    val borderWidth = context.resources.getDimensionPixelSize(typographyR.dimen.ypay_carousel_item_internal_border)
                    setStroke(borderWidth, backgroundColor)
                    setColor(Color.TRANSPARENT)
                    cornerRadius = context.resources.getDimensionPixelSize(typographyR.dimen.ypay_grid_16).toFloat()
                    shape = GradientDrawable.RECTANGLE
                },
                GradientDrawable().apply {
                    setStroke(context.resources.getDimensionPixelSize(typographyR.dimen.ypay_grid_2), borderColor)
                    setColor(Color.TRANSPARENT)
                    cornerRadius = context.resources.getDimensionPixelSize(typographyR.dimen.ypay_grid_16).toFloat()
                    shape = GradientDrawable.RECTANGLE
                },
            )
        )
    }

    private fun renderDefaultBackgroundColor() {
        binding.ypayInappssBackgroundView.background = GradientDrawable().apply {
            setColor(context.getColor(designR.color.ypay_static_carousel_item_color))
            cornerRadius = context.resources.getDimensionPixelSize(typographyR.dimen.ypay_grid_16).toFloat()
            shape = GradientDrawable.RECTANGLE
        }
    }

    private fun renderPriorityBackgroundColor(background: Background.CustomBackground.PriorityColor) {
        // Stored in priorityBackgroundJob so renderBackground can cancel it. If it is cancelled
        // while withContext runs, withContext throws and the assignment to the background never
        // happens.
        priorityBackgroundJob = scope.launch {
            // The drawable is built off the main thread in the accent colour of the image at the
            // given address, or the default colour without one, then applied on the view's scope
            binding.ypayInappssBackgroundView.background = withContext(Dispatchers.Default) {
                val accent = context.loadImage(background.color)?.getAccentColor(COLOR_CLUSTER_SIZE)
                GradientDrawable().apply {
                    // setAlphaComponent replaces the alpha byte with 60 of 255, about 24% opacity.
                    // For example, accent 0xFF3366CC becomes 0x3C3366CC.
                    setColor(accent?.let { ColorUtils.setAlphaComponent(it, COLOR_BACKGROUND_ALPHA) }
                        ?: context.getColor(designR.color.ypay_static_carousel_item_color))
                    cornerRadius = context.resources.getDimensionPixelSize(typographyR.dimen.ypay_grid_16).toFloat()
                    shape = GradientDrawable.RECTANGLE
                }
            }
        }
    }

    /**
     * Reads the attribute with no default style, then recycles the TypedArray. The drawable
     * already extracted stays usable after that.
     */
    private fun extractBackground(attrs: AttributeSet?): Background {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.PaymentMethodSelectableView,
            0, 0
        )
        val defaultDrawable =
            typedArray.extractDrawable(R.styleable.PaymentMethodSelectableView_ypay_background_drawable)
        typedArray.recycle()
        // A drawable in the attribute is the view's background. Without it the view uses Default.
        val background = if (defaultDrawable != null) {
            Background.CustomBackground.DrawableBackground(defaultDrawable)
        } else {
            Background.Default
        }
        xmlDeclaredBackground = background
        // Rendered here and again by render() in init. A repeated custom background is skipped as
        // equal, while Default is redrawn.
        renderBackground(background)
        return background
    }

    private companion object{
        /**
         * Passed to showAnimated and hideAnimated for both directions of the border animation.
         */
        @Deprecated("Move to theme or some config value in future")
        const val ANIMATION_DURATION = 100L

        /**
         * Alpha in the 0..255 range that ColorUtils.setAlphaComponent takes.
         */
        @Deprecated("Move to theme or some config value in future")
        const val COLOR_BACKGROUND_ALPHA = 60

        /**
         * Passed unchanged to getAccentColor when a tint is derived from the loaded image.
         */
        @Deprecated("Move to theme or some config value in future")
        const val COLOR_CLUSTER_SIZE = 180
    }
}
