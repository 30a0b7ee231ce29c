/*
 * Describes one view property to animate between two values so a caller can drive it with a
 * ValueAnimator. Each subclass keeps its from/to pair in a primitive array, and its values getter
 * wraps that array in a PropertyValuesHolder. Its update listener casts the animator's current
 * animatedValue back to Float or Int and writes it onto the view. The holder only supplies the
 * interpolated numbers; the view changes through that listener. isNeedAnimation lets a caller skip
 * the animation when the view already holds the target value.
 */
package com.yandex.pay.inapps.core.design.animations

import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

internal sealed class ValueAnimationProperty<TYPE>(
    private val args: List<TYPE>
) {

    /**
     * True when the view's current value differs from to. The from value is not read, so a view
     * sitting at from still needs the animation.
     */
    abstract fun isNeedAnimation(view: View): Boolean

    /**
     * The getter builds a new holder on each read. Each listener's cast must match the holder's
     * type: Float for ofFloat and Int for ofInt.
     */
    abstract val values: PropertyValuesHolder

    /**
     * The returned listener writes only to the view passed here, so each view needs its own
     * listener.
     */
    abstract fun getAnimationChange(view: View): ValueAnimator.AnimatorUpdateListener

    /**
     * Animates translationY. For example, from 0f to 120f, the listener writes values rising from
     * 0 to 120, and isNeedAnimation turns false only when translationY equals exactly 120f.
     */
    internal class TranslationY(
        private val from: Float,
        private val to: Float
    ) : ValueAnimationProperty<Float>(
        listOf(from, to)
    ) {
        private val animationValues = floatArrayOf(
            from,
            to
        )

        override fun isNeedAnimation(view: View): Boolean {
            return view.translationY != to
        }

        override val values: PropertyValuesHolder
            get() = PropertyValuesHolder.ofFloat(
                "",
                *animationValues
            )

        override fun getAnimationChange(
            view: View
        ): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener {
                view.translationY = it.animatedValue as Float
            }
        }
    }

    /**
     * Animates the height in the view's layoutParams, while isNeedAnimation reads the measured
     * view.height.
     */
    internal class Height(
        private val from: Int,
        private val to: Int
    ) : ValueAnimationProperty<Int>(
        listOf(from, to)
    ) {

        private val animationValues = intArrayOf(from, to)

        override fun isNeedAnimation(view: View): Boolean {
            return view.height != to
        }

        override val values: PropertyValuesHolder
            get() = PropertyValuesHolder.ofInt(
                "",
                *animationValues
            )

        override fun getAnimationChange(
            view: View
        ): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener {
                with(view.layoutParams) {
                    height = it.animatedValue as Int
                    // Setting layoutParams.height alone does not resize the view; requestLayout
                    // makes the new height apply on the next layout pass.
                    view.requestLayout()
                }
            }
        }
    }

    /**
     * Animates opacity; for example, from 0f to 1f fades the view in.
     */
    internal class Alpha(
        private val from: Float,
        private val to: Float
    ) : ValueAnimationProperty<Float>(
        listOf(from, to)
    ) {
        private val animationValues = floatArrayOf(
            from,
            to
        )
        override val values: PropertyValuesHolder
            get() = PropertyValuesHolder.ofFloat(
                "",
                *animationValues
            )

        override fun getAnimationChange(
            view: View
        ): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener {
                view.alpha = it.animatedValue as Float
            }
        }

        override fun isNeedAnimation(view: View): Boolean {
            return view.alpha != to
        }
    }

    internal class ScaleX(
        private val from: Float,
        private val to: Float
    ) : ValueAnimationProperty<Float>(
        listOf(from, to)
    ) {

        override fun isNeedAnimation(view: View): Boolean {
            return view.scaleX != to
        }

        override val values: PropertyValuesHolder
            get() = PropertyValuesHolder.ofFloat(
                "",
                *animationValues
            )
        /**
         * Declared after the values getter, but the getter reads it only when accessed after
         * construction, so the array is already filled.
         */
        private val animationValues = floatArrayOf(
            from, to
        )

        override fun getAnimationChange(
            view: View
        ): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener {
                view.scaleX = it.animatedValue as Float
            }
        }
    }

    /**
     * Same as ScaleX but for the vertical scale.
     */
    internal class ScaleY(
        private val from: Float,
        private val to: Float
    ) : ValueAnimationProperty<Float>(
        listOf(from, to)
    ) {

        override fun isNeedAnimation(view: View): Boolean {
            return view.scaleY != to
        }

        override val values: PropertyValuesHolder
            get() = PropertyValuesHolder.ofFloat(
                "",
                *animationValues
            )
        private val animationValues = floatArrayOf(
            from, to
        )

        override fun getAnimationChange(
            view: View
        ): ValueAnimator.AnimatorUpdateListener {
            return ValueAnimator.AnimatorUpdateListener {
                view.scaleY = it.animatedValue as Float
            }
        }
    }
}
