/*
 * Repeats a suspending request at a fixed pace until the caller's step function is satisfied, the
 * network is missing, or another wait would overrun the timeout.
 */
package com.yandex.pay.inapps.core.network.polling

import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.utils.markNow
import kotlin.time.Duration
import kotlinx.coroutines.delay

internal enum class PollingStep { Done, Retry }

internal enum class MissingNetworkPolicy {
    /** A failure for want of network ends the polling at once. */
    StopPolling,
}

internal data class PollingOptions(
    val interval: Duration,
    val timeout: Duration,
    val missingNetworkPolicy: MissingNetworkPolicy,
)

/**
 * Calls [request] until [step] says Done or [PollingOptions.timeout] has passed, waiting
 * [PollingOptions.interval] between calls; returns the last result.
 */
internal suspend fun <T> startPolling(
    request: suspend () -> Result<T>,
    step: (Result<T>) -> PollingStep,
    options: PollingOptions,
): Result<T> {
    /**
     * A monotonic mark, so changes to the wall clock do not shift the timeout.
     */
    val start = markNow()
    while (true) {
        val result = request()
        // Every stop check runs after the call, so a no-network failure ends polling even when
        // step asks to Retry.
        val noNetwork = result.exceptionOrNull() is NetworkException.MissingNetworkException
        // The timeout check looks one wait ahead. With an interval of 2s and a timeout of 5s, and
        // ignoring request time, calls run at 0s, 2s and 4s. At 4s, 4 + 2 > 5, so that result is
        // returned instead of waiting.
        if (step(result) == PollingStep.Done ||
            (noNetwork && options.missingNetworkPolicy == MissingNetworkPolicy.StopPolling) ||
            start.elapsedNow() + options.interval > options.timeout
        ) return result
        delay(options.interval)
    }
}
