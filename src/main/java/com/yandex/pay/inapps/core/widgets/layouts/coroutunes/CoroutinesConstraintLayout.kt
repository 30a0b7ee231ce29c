/*
 * Gives a constraint layout a main-thread coroutine scope tied to window attachment, with the same
 * hooks and call order as CoroutinesFrameLayout. As there, the scope made at construction is still
 * active on the first attach, so onScopeCreated runs only when the view comes back after a detach.
 */
package com.yandex.pay.inapps.core.widgets.layouts.coroutunes

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * Its [scope] follows the same rules as [CoroutinesFrameLayout.scope].
 */
public open class CoroutinesConstraintLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    public var scope: CoroutineScope = newViewScope()
        private set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!scope.isActive) {
            scope = newViewScope()
            onScopeCreated(scope)
        }
    }

    override fun onDetachedFromWindow() {
        scope.cancel()
        onScopeCleared()
        super.onDetachedFromWindow()
    }

    public open fun onScopeCreated(coroutineScope: CoroutineScope) {}

    public open fun onScopeCleared() {}
}
