package com.yandex.pay.inapps.core.design.animations

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Animate the [ValueAnimator] based on the transmitted animation properties with help [ValueAnimationProperty].
 *
 * @param property Animation properties such as height, position, and many others.
 * @param startDelay Animation latency time.
 * @param duration Animation lifetime.
 * @param force Set to true to run the animation even if the view already has the property's target value.
 * @param setInitialValue Set to true to put the property's start value on the view before anything else.
 * @param interpolator Animation [TimeInterpolator]
 * @param onFinish Called when the animation ends or is cancelled.
 */
internal fun <T : ValueAnimationProperty<*>> View.valueAnimation(
    property: T,
    startDelay: Long = 0L,
    duration: Long = 400L,
    force: Boolean = false,
    setInitialValue: Boolean = false,
    interpolator: TimeInterpolator = LinearInterpolator(),
    onFinish: () -> Unit = {},
) {
    if (setInitialValue) {
        // Seeking an unstarted animator to its start runs the update listener with the start value.
        ValueAnimator().apply {
            setValues(property.values)
            addUpdateListener(property.getAnimationChange(this@valueAnimation))
            currentPlayTime = 0L
        }
    }
    // When this returns early, onFinish is not invoked.
    if (!force && !property.isNeedAnimation(this)) return

    ValueAnimator().run {
        this.interpolator = interpolator
        setValues(property.values)
        this.startDelay = startDelay
        this.duration = duration
        addUpdateListener(property.getAnimationChange(this@valueAnimation))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            // Android dispatches onAnimationEnd after onAnimationCancel, so a cancelled animation
            // calls onFinish twice.
            override fun onAnimationCancel(animation: Animator) {
                onFinish()
            }
            override fun onAnimationEnd(animation: Animator) {
                onFinish()
            }
        })
        start()
    }
}
