/*
 * View extensions for height and fade animations. slide and animateHeight drive the view's height
 * through a ValueAnimator; animateHeight goes through valueAnimation with a height property that
 * starts at the current height. showAnimated and hideAnimated delegate to
 * changeVisibilityAnimated, which fades alpha with the view's property animator and sets
 * visibility at start and end.
 */
package com.yandex.pay.inapps.core.design.animations

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

fun View.slide(currentHeight: Int, newHeight: Int, duration: Long = 200L) {
    val slideAnimator = ValueAnimator.ofInt(currentHeight, newHeight).setDuration(duration)

    // Each frame writes the animated Int into layoutParams.height and requests layout, since
    // changing layoutParams alone does not re-measure the view.
    slideAnimator.addUpdateListener {
        val value = it.animatedValue as Int
        this.layoutParams.height = value
        this.requestLayout()
    }

    val animationSet = AnimatorSet()
    animationSet.interpolator = AccelerateDecelerateInterpolator()
    animationSet.play(slideAnimator)
    animationSet.start()
}

fun View.changeVisibilityAnimated(
    isVisible: Boolean,
    duration: Long,
    finalVisibility: Int = if (isVisible) View.VISIBLE else View.GONE
) {
    animate().alpha(
        when (isVisible) {
            true -> 1f
            false -> 0f
        }
    ).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            when (isVisible) {
                true -> {
                    // When showing, alpha is reset to 0 and the view made visible at start, so a
                    // GONE view fades in from transparent.
                    alpha = 0f
                    visibility = View.VISIBLE
                }
                false -> Unit
            }
            super.onAnimationStart(animation)
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Visibility is applied at the end, so on hide the view stays visible while fading and
            // only then takes finalVisibility.
            visibility = finalVisibility
        }
    })
}

fun View.hideAnimated(
    duration: Long = 200L,
    visibility: Int = View.GONE,
) {
    changeVisibilityAnimated(
        isVisible = false,
        duration = duration,
        finalVisibility = visibility
    )
}

fun View.showAnimated(duration: Long = 200L) {
    changeVisibilityAnimated(
        isVisible = true,
        duration = duration
    )
}

internal fun View.animateHeight(
    endHeight: Int,
    duration: Long,
    onFinish: () -> Unit = {},
) = valueAnimation(
    startDelay = 0L,
    property = ValueAnimationProperty.Height(
        from = height,
        to = endHeight
    ),
    duration = duration,
    onFinish = onFinish
)
