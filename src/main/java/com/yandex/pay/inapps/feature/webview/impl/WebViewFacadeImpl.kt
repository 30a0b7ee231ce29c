/*
 * Builds and drives one Android web view behind the WebViewFacade interface, and binds a provider
 * that hands out a new facade on each call. init must run first. It creates the web view with
 * JavaScript and DOM storage on, passes the user agent through the caller's function, and
 * registers each interface under its own name. It also gives the view a client that holds the SSL
 * error handler, this facade and the caller's callbacks. view, loadUrl, handleBack and destroy
 * then act on that one web view.
 */
package com.yandex.pay.inapps.feature.webview.impl

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.yandex.pay.inapps.NucErrorHandlerImpl
import com.yandex.pay.inapps.feature.webview.api.WebViewFacade
import com.yandex.pay.inapps.feature.webview.api.WebViewFacadeProvider
import com.yandex.pay.inapps.feature.webview.api.postmessages.PayJavascriptInterface
import com.yandex.pay.inapps.feature.webview.api.postmessages.PostMessageJavascriptInterface
import dagger.Binds
import dagger.Module
import javax.inject.Inject

internal class WebViewFacadeImpl(private val nucSslErrorHandler: NucErrorHandlerImpl) : WebViewFacade {
    /**
     * Set only by init. Before init, view, loadUrl, handleBack and destroy throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var webView: WebView

    override val view: View get() = webView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun init(
        context: Context,
        javascriptInterfaces: List<PayJavascriptInterface>,
        provideCustomUserAgent: (String) -> String,
        shouldOverrideUrlLoading: (WebResourceRequest) -> Boolean,
    ) {
        webView = WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The function receives the default agent, and its return value replaces it. For
            // example, { it } keeps the default.
            settings.userAgentString = provideCustomUserAgent(settings.userAgentString)
            // Page scripts reach each interface as a global object named by the interface's name.
            javascriptInterfaces.forEach { addJavascriptInterface(it, it.name) }
            webViewClient = FacadeWebViewClient(
                nucSslErrorHandler, this@WebViewFacadeImpl, javascriptInterfaces, shouldOverrideUrlLoading, context,
            )
        }
    }

    /**
     * Skipped names are removed as header keys. For example, extraHeaders {A=1, B=2} with
     * headersToSkip [B] sends only A=1.
     */
    override fun loadUrl(url: String, extraHeaders: Map<String, String>, headersToSkip: List<String>) =
        webView.loadUrl(url, extraHeaders - headersToSkip.toSet())

    /**
     * Returns true after going back one page. False means there was no history, and back handling
     * is left to the caller.
     */
    override fun handleBack(): Boolean = webView.canGoBack().also { if (it) webView.goBack() }

    override fun destroy() = webView.destroy()

    /** Hands the page's `window.postMessage` messages to [jsInterface], once per page. */
    fun initPostMessageScript(view: WebView, jsInterface: PostMessageJavascriptInterface) {
        val name = jsInterface.name
        // The window flag makes repeated calls on the same page add only one listener. A newly
        // loaded page has no flag, so the call is needed again for it. String message data is
        // passed as is, and any other data is passed as JSON text.
        view.evaluateJavascript(
            "if(!window.__$name){window.__$name=true;window.addEventListener('message',function(e){" +
                "$name.postMessage(typeof e.data==='string'?e.data:JSON.stringify(e.data))})}",
            null,
        )
    }
}

internal class WebViewFacadeProviderImpl @Inject constructor(
    private val nucSslErrorHandler: NucErrorHandlerImpl,
) : WebViewFacadeProvider {
    /**
     * Every call builds a new facade, and all of them share the one injected error handler.
     */
    override fun provideWebViewFacade(): WebViewFacade = WebViewFacadeImpl(nucSslErrorHandler)
}

@Module
internal interface WebViewModule {
    /**
     * Lets Dagger supply WebViewFacadeProviderImpl wherever a WebViewFacadeProvider is requested.
     */
    @Binds
    fun webViewFacadeProvider(impl: WebViewFacadeProviderImpl): WebViewFacadeProvider
}
