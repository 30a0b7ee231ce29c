/*
 * Holds the points badge's state. The two presets both have zero points and are not editable, and
 * as data class values they equal any instance built with the same three fields.
 */
package com.yandex.pay.inapps.core.widgets.view

/**
 * The Plus points badge: what it says, the points earned, and whether the user may change the
 * subscription choice.
 */
public data class PlusStateView(
    val state: State,
    val earnedPoints: Int,
    val editable: Boolean,
) {
    public enum class State {
        DEFAULT,
        PLUS_POINTS,
        PLUS_AFTER_TRIAL,
        ALMOST_LIMIT,
        LIMIT_REACHED,
    }

    public companion object {
        public val DEFAULT_STATE: PlusStateView = PlusStateView(State.DEFAULT, 0, false)
        public val LIMIT_REACHED: PlusStateView = PlusStateView(State.LIMIT_REACHED, 0, false)
    }
}
