/*
 * Two kinds of page bridge: any object exposed under its name, and one that also takes posted
 * messages as strings.
 */
package com.yandex.pay.inapps.feature.webview.api.postmessages

/** An object the page reaches as `window.<name>`. */
internal interface PayJavascriptInterface {
    val name: String
}

/** A bridge that also gets the page's `window.postMessage` messages (JSON text). */
internal interface PostMessageJavascriptInterface : PayJavascriptInterface {
    fun postMessage(message: String)
}
