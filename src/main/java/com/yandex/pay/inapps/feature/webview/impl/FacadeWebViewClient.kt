/*
 * Adapts a WebView's client callbacks for the payment web page: SSL errors are handed to an
 * external error handler, post-message scripts are injected after each page load, and URL loads
 * are either intercepted or passed to the default behaviour. The constructor supplies everything
 * these callbacks need: the handler, the facade that injects scripts, the JavaScript interfaces, a
 * caller-supplied interception rule and a context for launching external activities.
 */
package com.yandex.pay.inapps.feature.webview.impl

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.safedk.android.utils.Logger
import com.yandex.pay.inapps.NucErrorHandler
import com.yandex.pay.inapps.NucErrorHandlerImpl
import com.yandex.pay.inapps.feature.webview.api.postmessages.PayJavascriptInterface
import com.yandex.pay.inapps.feature.webview.api.postmessages.PostMessageJavascriptInterface

internal class FacadeWebViewClient(
    private val nucSslErrorHandler: NucErrorHandlerImpl,
    private val webViewFacade: WebViewFacadeImpl,
    private val javascriptInterfaces: List<PayJavascriptInterface>,
    private val shouldOverrideRequest: (WebResourceRequest) -> Boolean,
    private val context: Context
) : WebViewClient() {
    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError
    ) {
        // The SSL decision is made asynchronously by the error handler; the WebView's handler is
        // nullable, so when it is null neither proceed nor cancel reaches the WebView.
        nucSslErrorHandler.handleSslError(error, object : NucErrorHandler.Callback {
            override fun onProceed() {
                handler?.proceed()
            }

            override fun onCancelled() {
                handler?.cancel()
            }
        })
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (view != null) {
            // Runs on every finished page, so each new load gets the scripts again; interfaces
            // that are not PostMessageJavascriptInterface are skipped.
            javascriptInterfaces
                .mapNotNull { it as? PostMessageJavascriptInterface }
                .forEach { webViewFacade.initPostMessageScript(view, it) }
        }

        super.onPageFinished(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // The caller's rule takes precedence, and returning true stops the WebView from loading
        // the URL.
        if (shouldOverrideRequest(request)) {
            return true
        }

        // Links with the market scheme open through an ACTION_VIEW intent; if no activity handles
        // them, returning false lets the WebView try the URL itself.
        if (request.url.scheme == "market") {
            return try {
                context.startActivitySafely(Intent(Intent.ACTION_VIEW, request.url))
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    companion object {
        private fun Context.startActivitySafely(intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent returns without starting anything.
            if (intent == null) return
            this.startActivity(intent)
        }
    }
}
