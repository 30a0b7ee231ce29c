/*
 * Holds one session-wide flag, false at start, written with set and read with get; volatile, so
 * threads see each other's writes.
 */
package com.yandex.pay.inapps.base.core.repositories.tfa

import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/** Whether a one-time code challenge of this session has failed. */
@SessionScope
internal class TfaCodeChallengeFailedCache @Inject constructor() {
    @Volatile
    private var failed = false

    fun get(): Boolean = failed

    fun set(failed: Boolean) {
        this.failed = failed
    }
}
