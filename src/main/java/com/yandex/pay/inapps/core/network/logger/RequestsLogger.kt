package com.yandex.pay.inapps.core.network.logger

import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.utils.ext.DebugLog
import javax.inject.Inject
import kotlin.time.Duration

internal class RequestsLogger @Inject constructor() {
    fun log(request: Request, result: Result<*>, duration: Duration) {
        val outcome = result.exceptionOrNull()?.let { "failed: $it" } ?: "ok"
        DebugLog.d(TAG, "${request.method} ${request.requestPath} (${request.requestName}) $outcome in $duration")
    }

    private companion object {
        const val TAG = "YPayNetwork"
    }
}
