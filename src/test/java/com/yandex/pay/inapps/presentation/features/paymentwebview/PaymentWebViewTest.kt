/*
 * Tests the web-view path. Stands built with withConfig = false leaves the config service out, so
 * launching order 1 opens PaymentWebViewFragment, whose WebView loads the backend's pay page.
 * Robolectric does not run pages, so the tests do the page's part themselves. They fetch the form
 * and follow its submission to the result applink and hand that to the WebView's client, or they
 * call the JavaScript bridge directly. They then check that the activity finishes with the
 * matching YPayResult. The last test checks the applink parser alone.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.feature.webview.api.postmessages.PostMessageJavascriptInterface
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.PaymentUrlResultParser
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.result
import com.yandex.pay.inapps.screen
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PaymentWebViewTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own backend, which stop
     * closes afterwards.
     */
    private val stands = Stands(withConfig = false)

    @After
    fun stop() = stands.close()

    /** Without the config service the start takes the web-view flow; waits for the page to load. */
    private fun open(): Pair<YPayActivity, WebView> {
        val activity = stands.launch("https://pay.example/p/1")
        // A lambda, so each poll reads the container again; the fragment's view may not exist yet.
        val root = { activity.screen()?.view?.findViewById<FrameLayout>(R.id.payment_web_view_root) }
        // A single child means the WebView has been added.
        idleUntil { activity.screen() is PaymentWebViewFragment && root()?.childCount == 1 }
        return activity to root()!!.getChildAt(0) as WebView
    }

    @Test
    fun thePagePaysAndTheResultApplinkFinishesWithItsResult() {
        val (activity, webView) = open()
        // The log line shows the redirect-id step completed while the flow started.
        assertTrue(ShadowLog.getLogsForTag("WebViewRedirect").any { it.msg == "RedirectID completed successfully" })
        // The SDK's marker is appended to the WebView's default user agent.
        assertTrue(webView.settings.userAgentString.endsWith(" PaySDK/1.2.0"))
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals(
            "${stands.backend.url}web/pay?payment_url=https%3A%2F%2Fpay.example%2Fp%2F1&client_id=com.yandex.paysdk.redirect.client.id",
            page,
        )

        // The page's Pay button sends its form to the backend, which answers with the result applink.
        val form = URL(page).readText()
        // Rebuilds the form submission as a GET: the action plus every hidden input, URL-encoded;
        // for example, name a with value "x y" becomes a=x+y.
        val pay = Regex("<form action=\"([^\"]+)\"").find(form)!!.groupValues[1] + "?" +
            Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(form)
                .joinToString("&") { "${it.groupValues[1]}=${URLEncoder.encode(it.groupValues[2], "UTF-8")}" }
        val applink = (URL(pay).openConnection() as HttpURLConnection).run {
            // Not following redirects lets the Location header be read rather than fetched.
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        // A hand-built request, since no real navigation happens; it is marked as a main-frame
        // redirect, as the form's answer would arrive.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(applink)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the client handled the URL itself instead of letting the WebView load it.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
        // The result is handled in work posted to the main looper, so the looper is drained before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Success, activity.result())
    }

    @Test
    fun theBridgesCloseCancels() {
        val (activity, webView) = open()
        (shadowOf(webView).getJavascriptInterface("AmBridge") as PostMessageJavascriptInterface)
            .postMessage("""{"type":"close"}""")
        // The bridge's handling is posted to the main looper, so it is drained before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Cancelled, activity.result())
    }

    @Test
    fun theResultApplinkGivesSuccessOrAFailureWithItsReason() {
        // Only the query is read, so the host is arbitrary.
        fun parse(query: String) = PaymentUrlResultParser.convertResult(Uri.parse("http://client.example/result?$query"))
        assertEquals(YPayResult.Success, parse("status=success"))
        assertEquals(YPayResult.Failure("ORDER_EXPIRED"), parse("status=failure&reason=ORDER_EXPIRED"))
        // An unknown status becomes a Failure that carries the unexpected value.
        assertEquals(YPayResult.Failure("unknown payment status: later"), parse("status=later"))
    }
}
