package com.yandex.pay.inapps.base.data.channels.snackbar

import androidx.annotation.StringRes
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** One snackbar to show. */
internal sealed interface SnackbarEvent {
    data class Show(@StringRes val message: Int) : SnackbarEvent
}

/** The session's channel of snackbars, emitted by view models for the host to show. */
@SessionScope
internal class SnackbarDataEmitter @Inject constructor() {
    private val events = MutableSharedFlow<SnackbarEvent>(extraBufferCapacity = 16)
    val snackbarEvents: SharedFlow<SnackbarEvent> = events

    fun emitSnackbarData(data: SnackbarEvent) {
        events.tryEmit(data)
    }
}
