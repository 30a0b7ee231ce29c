package com.yandex.pay.inapps.feature.webview.api

import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import com.yandex.pay.inapps.feature.webview.api.postmessages.PayJavascriptInterface

/** A web view with a custom user agent, JavaScript bridges and interception of the urls it opens. */
internal interface WebViewFacade {
    /** The web view; there after [init]. */
    val view: View

    fun init(
        context: Context,
        javascriptInterfaces: List<PayJavascriptInterface>,
        provideCustomUserAgent: (String) -> String,
        shouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
    )

    fun loadUrl(url: String, extraHeaders: Map<String, String>, extraCookies: Map<String, String>)

    /** Goes back in the page history; false when there is none. */
    fun handleBack(): Boolean

    fun destroy()
}
