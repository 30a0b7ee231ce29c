/*
 * Declares the web view wrapper that the web-view feature drives, and a provider that hands one
 * out. init has to run first, since view exists only after it. The callbacks passed to init decide
 * the page's user agent and which requests the web view leaves unloaded, and the bridges are
 * exposed to the page by name.
 */
package com.yandex.pay.inapps.feature.webview.api

import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import com.yandex.pay.inapps.feature.webview.api.postmessages.PayJavascriptInterface

/** A web view with a custom user agent, JS bridges and URL interception. */
internal interface WebViewFacade {
    /** The web view; it exists once [init] has run. */
    val view: View

    /**
     * @param provideCustomUserAgent maps the system user agent to the one the page gets.
     * @param shouldOverrideUrlLoading true keeps the web view from loading the request.
     */
    fun init(
        context: Context,
        javascriptInterfaces: List<PayJavascriptInterface>,
        provideCustomUserAgent: (String) -> String,
        shouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
    )

    /** Loads [url] with [extraHeaders], leaving out those named in [headersToSkip]. */
    fun loadUrl(url: String, extraHeaders: Map<String, String>, headersToSkip: List<String>)

    /** Goes back in the page history; false when there is none. */
    fun handleBack(): Boolean

    fun destroy()
}

internal interface WebViewFacadeProvider {
    fun provideWebViewFacade(): WebViewFacade
}
