/*
 * Immutable mode-and-text pair that MainButton renders; default() is enabled with empty text.
 */
package com.yandex.pay.inapps.core.widgets.buttons

public data class MainButtonStateView(
    val state: State,
    val text: String,
) {
    public enum class State {
        ENABLED,
        DISABLED,
        LOADING,
    }

    public companion object {
        public fun default(): MainButtonStateView = MainButtonStateView(State.ENABLED, "")
    }
}
