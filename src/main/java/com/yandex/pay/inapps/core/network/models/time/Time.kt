/*
 * Local aliases for the standard library's time mark and timed value types.
 */
package com.yandex.pay.inapps.core.network.models.time

internal typealias TimeMark = kotlin.time.TimeMark

internal typealias TimedValue<T> = kotlin.time.TimedValue<T>
