/*
 * The parsed forms of the page's bridge messages. The interface emits one per posted message, and
 * Error when a message can't be read.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview.js

/** A message of the payment page. */
internal sealed class AmJavascriptMessage {
    data object Close : AmJavascriptMessage()

    data object Ready : AmJavascriptMessage()

    data object Relogin : AmJavascriptMessage()

    data class OpenUrl(val url: String) : AmJavascriptMessage()

    /** A message that could not be read. */
    data class Error(val reason: Throwable) : AmJavascriptMessage()
}
