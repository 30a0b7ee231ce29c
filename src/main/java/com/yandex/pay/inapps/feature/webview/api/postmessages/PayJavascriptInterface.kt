package com.yandex.pay.inapps.feature.webview.api.postmessages

/** A JavaScript bridge of the web view. */
internal interface PayJavascriptInterface
