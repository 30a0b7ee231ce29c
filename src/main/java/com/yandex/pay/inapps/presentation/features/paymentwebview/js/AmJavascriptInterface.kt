/*
 * Receives the payment page's JSON messages through the WebView bridge, parses each one into
 * exactly one AmJavascriptMessage, and delivers it on the main thread.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.yandex.pay.inapps.feature.webview.api.postmessages.PostMessageJavascriptInterface
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The page's bridge: `{"type": "close" | "ready" | "relogin" | "open_url", "url": …}` messages,
 * handed to [onMessage] on the main thread.
 */
internal class AmJavascriptInterface(
    private val onMessage: (AmJavascriptMessage) -> Unit,
) : PostMessageJavascriptInterface {

    override val name: String = "AmBridge"

    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    override fun postMessage(message: String) {
        // Invalid JSON, a non-object, an unknown or missing type, or an open_url without a url all
        // become Error instead of throwing. For example, {"type":"open_url"} fails in getValue.
        val parsed = runCatching {
            val json = Json.parseToJsonElement(message).jsonObject
            when (val type = json["type"]?.jsonPrimitive?.content) {
                "close" -> AmJavascriptMessage.Close
                "ready" -> AmJavascriptMessage.Ready
                "relogin" -> AmJavascriptMessage.Relogin
                "open_url" -> AmJavascriptMessage.OpenUrl(json.getValue("url").jsonPrimitive.content)
                else -> throw IllegalArgumentException("Unknown message type: $type")
            }
        }.getOrElse { AmJavascriptMessage.Error(it) }
        // Delivery is asynchronous, in the order the page posted the messages.
        mainHandler.post { onMessage(parsed) }
    }
}
