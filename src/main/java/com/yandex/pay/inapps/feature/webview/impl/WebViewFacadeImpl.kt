package com.yandex.pay.inapps.feature.webview.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yandex.pay.inapps.feature.webview.api.WebViewFacade
import com.yandex.pay.inapps.feature.webview.api.postmessages.PayJavascriptInterface

internal class WebViewFacadeImpl : WebViewFacade {

    private var webView: WebView? = null

    override val view: View
        get() = requireNotNull(webView) { "init the facade first" }

    @SuppressLint("SetJavaScriptEnabled")
    override fun init(
        context: Context,
        javascriptInterfaces: List<PayJavascriptInterface>,
        provideCustomUserAgent: (String) -> String,
        shouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
    ) {
        webView?.destroy()
        webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.userAgentString = provideCustomUserAgent(settings.userAgentString.orEmpty())
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest) =
                    shouldOverrideUrlLoading(request)
            }
        }
    }

    override fun loadUrl(url: String, extraHeaders: Map<String, String>, extraCookies: Map<String, String>) {
        val cookies = CookieManager.getInstance()
        extraCookies.forEach { (name, value) -> cookies.setCookie(url, "$name=$value") }
        webView?.loadUrl(url, extraHeaders)
    }

    override fun handleBack(): Boolean = webView?.takeIf { it.canGoBack() }?.goBack() != null

    override fun destroy() {
        webView?.destroy()
        webView = null
    }
}
