/*
 * Draws an on/off switch as a track view with a smaller elevated thumb view inside a padded
 * ConstraintLayout. Setting isChecked or the enabled state calls refreshState. refreshState
 * re-tints a fresh track drawable and rebuilds the constraints so the thumb sits at the end when
 * checked and at the start when not. It then animates the layout change over animationDuration,
 * which applies from the next refresh. The thumb's tint and size are fixed in init; only the track
 * color and the thumb's side follow the state.
 */
package com.yandex.pay.inapps.core.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.yandex.pay.inapps.core.design.extensions.runLayoutChangesAnimation
import com.yandex.pay.inapps.core.typography.R
import com.yandex.pay.inapps.core.design.R as DesignR

/**
 * YPay switch.
 */
public class YPaySwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Ids are generated so ConstraintSet can address these views, which are created in code.
     */
    private val thumbViewId = generateViewId()
    private val thumb = View(context).apply {
        id = thumbViewId
    }

    private val sceneViewId = generateViewId()
    private val scene = ConstraintLayout(context).apply {
        id = sceneViewId
    }

    private val trackViewId = generateViewId()
    private val track = View(context).apply {
        id = trackViewId
    }

    /** Checked state */
    public var isChecked: Boolean = false
        set(value) {
            // Every assignment rebuilds and re-animates the state, even when the value is
            // unchanged.
            field = value
            refreshState()
        }

    /** Animation duration */
    public var animationDuration: Long = DEFAULT_ANIMATION_DURATION

    init {
        // Clipping is turned off at every level so the elevated thumb and its shadow can draw past
        // their bounds.
        clipChildren = false
        clipToOutline = false
        clipToPadding = false

        thumb.clipToOutline = false

        scene.layoutParams = LayoutParams(
            resources.getDimensionPixelSize(R.dimen.ypay_switch_width),
            resources.getDimensionPixelSize(R.dimen.ypay_switch_height)
        )

        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.ypay_switch_padding_horizontal)
        val paddingVertical = resources.getDimensionPixelSize(R.dimen.ypay_switch_padding_vertical)
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)

        // The thumb reuses the track shape, tinted with the handle color. Each drawable is
        // mutated, so the two tints do not share one state.
        ContextCompat.getDrawable(
            context,
            DesignR.drawable.ypay_bg_switch_track
        )?.mutate()?.let { shapeDrawable ->
            DrawableCompat.wrap(shapeDrawable).also {
                DrawableCompat.setTint(
                    it,
                    ContextCompat.getColor(context, DesignR.color.ypay_control_handle_default)
                )
            }.also {
                thumb.background = shapeDrawable
            }
        }
        thumb.elevation = resources.getDimensionPixelSize(R.dimen.ypay_grid_4).toFloat()

        // The track is added before the thumb, so the thumb draws on top of it.
        addView(
            track,
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ypay_switch_track_width),
                resources.getDimensionPixelSize(R.dimen.ypay_switch_track_height)
            )
        )
        addView(
            thumb,
            LayoutParams(
                resources.getDimensionPixelSize(R.dimen.ypay_switch_thumb_size),
                resources.getDimensionPixelSize(R.dimen.ypay_switch_thumb_size)
            )
        )

        // Applies the starting look and constraints: enabled and unchecked unless changed before
        // this runs.
        refreshState()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Disabling changes only the track color; the thumb position still follows isChecked.
        refreshState()
    }

    private fun refreshState() {
        // Disabled wins over checked, so any disabled switch uses the disabled color. Enabled and
        // checked gives the dark active color; enabled and unchecked gives the default color.
        val trackColor = when {
            isEnabled && isChecked -> DesignR.color.ypay_control_active_dark
            isEnabled && !isChecked -> DesignR.color.ypay_control_default
            else -> DesignR.color.ypay_control_active_dark_disabled
        }

        // A fresh mutated drawable is fetched on each call, so tinting it leaves the shared
        // resource and the thumb's copy unchanged.
        ContextCompat.getDrawable(
            context,
            DesignR.drawable.ypay_bg_switch_track
        )?.mutate()?.let { shapeDrawable ->
            DrawableCompat.wrap(shapeDrawable).also {
                DrawableCompat.setTint(
                    it,
                    ContextCompat.getColor(context, trackColor)
                )
            }.also {
                track.background = shapeDrawable
            }
        }

        val constraintSet = ConstraintSet()

        // Cloning keeps the sizes given in addView. The track is then pinned to all four parent
        // sides, so it stays centered.
        constraintSet.clone(this)

        constraintSet.apply {
            connect(trackViewId, START, ConstraintSet.PARENT_ID, START)
            connect(trackViewId, END, ConstraintSet.PARENT_ID, END)
            connect(trackViewId, TOP, ConstraintSet.PARENT_ID, TOP)
            connect(trackViewId, BOTTOM, ConstraintSet.PARENT_ID, BOTTOM)
        }

        // The opposite side is cleared before connecting, because a thumb tied to both sides would
        // be centered instead of resting at one end.
        if (isChecked) {
            constraintSet.apply {
                clear(thumbViewId, START)
                connect(thumbViewId, END, ConstraintSet.PARENT_ID, END)
                connect(thumbViewId, TOP, ConstraintSet.PARENT_ID, TOP)
                connect(thumbViewId, BOTTOM, ConstraintSet.PARENT_ID, BOTTOM)
            }
        } else {
            constraintSet.apply {
                clear(thumbViewId, END)
                connect(thumbViewId, START, ConstraintSet.PARENT_ID, START)
                connect(thumbViewId, TOP, ConstraintSet.PARENT_ID, TOP)
                connect(thumbViewId, BOTTOM, ConstraintSet.PARENT_ID, BOTTOM)
            }
        }

        constraintSet.applyTo(this)

        // The constraints are applied first, so the animation covers the thumb moving to its new
        // side.
        runLayoutChangesAnimation(animationDuration)
    }

    private companion object {
        @Deprecated(message = "Temp animation")
        private const val DEFAULT_ANIMATION_DURATION: Long = 300L
    }
}
