package com.yandex.pay.inapps.core.network.metrica

import com.yandex.pay.inapps.core.analytics.api.errors.RtmError
import com.yandex.pay.inapps.core.utils.ext.DebugLog
import javax.inject.Inject
import org.json.JSONObject

/** An analytics event: a name and its parameters. */
interface MetricaEvent {
    val name: String
    val params: Map<String, Any?> get() = emptyMap()
}

/** Reports events and errors of the library. */
interface Metrica {
    fun send(event: MetricaEvent)
    fun reportLogicError(message: String)
    fun reportException(throwable: Throwable)
    fun reportTransactionError(message: String, throwable: Throwable, additionalData: JSONObject)
    fun sendError(error: RtmError)
}

/** Writes every report to the debug log. */
internal class LogMetrica @Inject constructor() : Metrica {
    override fun send(event: MetricaEvent) = log("event ${event.name} ${event.params}")
    override fun reportLogicError(message: String) = log("logic error: $message")
    override fun reportException(throwable: Throwable) = log("exception: $throwable")
    override fun reportTransactionError(message: String, throwable: Throwable, additionalData: JSONObject) =
        log("transaction error: $message $throwable $additionalData")
    override fun sendError(error: RtmError) = log("error: $error")

    private fun log(message: String) = DebugLog.d("YPayMetrica", message)
}
