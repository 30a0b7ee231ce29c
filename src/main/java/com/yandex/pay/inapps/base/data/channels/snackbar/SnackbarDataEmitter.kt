/*
 * Carries snackbar events through one session-wide shared flow.
 */
package com.yandex.pay.inapps.base.data.channels.snackbar

import androidx.annotation.StringRes
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.strings.R as StringsR
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** One snackbar to show. */
internal sealed class SnackbarEvent {
    data class Show(@StringRes val message: Int) : SnackbarEvent()

    companion object {
        fun createDefaultErrorSnackbarEvent(): SnackbarEvent = Show(StringsR.string.ypay_payment_error)
    }
}

/** The session's snackbars: screens emit them, the screen host shows them. */
@SessionScope
internal class SnackbarDataEmitter @Inject constructor() {
    /**
     * No replay, so events sent while nobody collects are lost; the 16 extra slots let tryEmit
     * buffer for slow collectors without suspending.
     */
    private val events = MutableSharedFlow<SnackbarEvent>(extraBufferCapacity = 16)

    val snackbars: SharedFlow<SnackbarEvent> = events

    fun emitSnackbarData(data: SnackbarEvent) {
        // tryEmit never suspends; when the buffer is full it returns false and the event is
        // dropped.
        events.tryEmit(data)
    }
}
