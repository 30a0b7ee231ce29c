package com.yandex.pay.inapps.presentation.features.paymentwebview

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.YPayContract
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.feature.webview.api.postmessages.PostMessageJavascriptInterface
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.PaymentUrlResultParser
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.screen
import com.yandex.pay.inapps.stubs.backend.BackendStub
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PaymentWebViewTest {
    private val backend = BackendStub.start(File("stubs/backend/data.json"))
    private val contract = YPayContract()

    @After
    fun stop() = backend.stop()

    /** Opens the web-view graph in the library's activity and waits for the page to load. */
    private fun open(session: String): Pair<YPayActivity, WebView> {
        val activity = Robolectric.buildActivity(
            YPayActivity::class.java,
            contract.createIntent(
                RuntimeEnvironment.getApplication(),
                YPayContract.Input(
                    sessionKey = PaymentSessionKey(session),
                    config = BaseConfig(MerchantData(MerchantId("merchant-1"), MerchantName("Tea Shop")), backend.url),
                    paymentData = PaymentData.PaymentUrlFlowData("https://pay.example/p/1"),
                ),
            ),
        ).setup().get()
        // No config service is given, so the start takes the web-view flow.
        idleUntil { activity.screen() is PaymentWebViewFragment }
        val root = activity.screen()!!.requireView()
            .requireViewById<FrameLayout>(R.id.payment_web_view_root)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (root.childCount == 0) Thread.sleep(50)
        }
        return activity to root.getChildAt(0) as WebView
    }

    private fun YPayActivity.result(): YPayResult = shadowOf(this).let { contract.parseResult(it.resultCode, it.resultIntent) }

    @Test
    fun thePagePaysAndTheResultApplinkFinishesWithItsResult() {
        val (activity, webView) = open("web-pay")
        assertTrue(ShadowLog.getLogsForTag("WebViewRedirect").any { it.msg == "RedirectID completed successfully" })
        assertTrue(webView.settings.userAgentString.endsWith(" PaySDK/1.2.0"))
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals(
            "${backend.url}web/pay?payment_url=https%3A%2F%2Fpay.example%2Fp%2F1&client_id=com.yandex.paysdk.redirect.client.id",
            page,
        )

        // The page's Pay button sends its form to the backend, which answers with the result applink.
        val form = URL(page).readText()
        val pay = Regex("<form action=\"([^\"]+)\"").find(form)!!.groupValues[1] + "?" +
            Regex("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(form)
                .joinToString("&") { "${it.groupValues[1]}=${URLEncoder.encode(it.groupValues[2], "UTF-8")}" }
        val applink = (URL(pay).openConnection() as HttpURLConnection).run {
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(applink)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Success, activity.result())
    }

    @Test
    fun theBridgesCloseCancels() {
        val (activity, webView) = open("web-close")
        (shadowOf(webView).getJavascriptInterface("AmBridge") as PostMessageJavascriptInterface)
            .postMessage("""{"type":"close"}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Cancelled, activity.result())
    }

    @Test
    fun theResultApplinkGivesSuccessOrAFailureWithItsReason() {
        fun parse(query: String) = PaymentUrlResultParser.convertResult(Uri.parse("http://client.example/result?$query"))
        assertEquals(YPayResult.Success, parse("status=success"))
        assertEquals(YPayResult.Failure("ORDER_EXPIRED"), parse("status=failure&reason=ORDER_EXPIRED"))
        assertEquals(YPayResult.Failure("unknown payment status: later"), parse("status=later"))
    }
}
