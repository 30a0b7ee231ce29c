/*
 * Turns a config sync's duration and outcome into a debug log line, for example "Sync took 120 ms,
 * success: true". Nothing else is sent from here.
 */
package com.yandex.pay.inapps.data.remoteconfig.metrica

import com.yandex.pay.inapps.core.utils.ext.DebugLog
import javax.inject.Inject

/** Reports how long a config sync took and whether it succeeded. */
internal class RemoteConfigReporter @Inject constructor() {
    fun sendSyncTime(durationMs: Long, isSuccess: Boolean) {
        DebugLog.d("RemoteConfig", "Sync took $durationMs ms, success: $isSuccess")
    }
}
