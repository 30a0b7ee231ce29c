/*
 * Two kinds of report: a failed transaction with its code and context, or a caught throwable
 * tagged with an id.
 */
package com.yandex.pay.inapps.core.analytics.api.errors

/** An error report for real-time monitoring. */
sealed class RtmError {
    data class Transaction(
        val transactionId: String?,
        val errorCode: String,
        val errorContext: Map<String, String?>,
    ) : RtmError()

    data class Exception(val throwable: Throwable, val errorId: String) : RtmError()
}
