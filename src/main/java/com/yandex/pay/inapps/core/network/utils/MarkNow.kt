/*
 * Marks the current instant on the monotonic clock, for measuring elapsed time.
 */
package com.yandex.pay.inapps.core.network.utils

import com.yandex.pay.inapps.core.network.models.time.TimeMark
import kotlin.time.TimeSource

internal fun markNow(): TimeMark = TimeSource.Monotonic.markNow()
