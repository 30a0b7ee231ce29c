/*
 * Supplies the coroutine scope that the attach-aware layouts share. newViewScope builds each
 * scope, and the layout swaps scopes across detach and re-attach.
 */
package com.yandex.pay.inapps.core.widgets.layouts.coroutunes

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive

/**
 * SupervisorJob keeps one failing child from cancelling its siblings or the scope. Main.immediate
 * runs work at once when the caller is already on the main thread, instead of posting it.
 */
internal fun newViewScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

/**
 * [scope] runs on the main thread and is usable from construction on. It is cancelled when the
 * view leaves the window and replaced, with [onScopeCreated], when the view comes back.
 */
public open class CoroutinesFrameLayout(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : FrameLayout(context, attrs, defStyleAttr) {

    public var scope: CoroutineScope = newViewScope()
        private set

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The scope made at construction is still active on the first attach, so no hook runs
        // then. A new scope is made only after a detach has cancelled the old one.
        if (!scope.isActive) {
            scope = newViewScope()
            onScopeCreated(scope)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling comes first, so every coroutine of the old scope is already cancelled when
        // onScopeCleared runs.
        scope.cancel()
        onScopeCleared()
        super.onDetachedFromWindow()
    }

    public open fun onScopeCreated(coroutineScope: CoroutineScope) {}

    public open fun onScopeCleared() {}
}
