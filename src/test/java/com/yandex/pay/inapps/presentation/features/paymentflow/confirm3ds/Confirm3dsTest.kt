/*
 * Tests the 3-D Secure step. threeDsPage launches order 1 for token-1, pays on the form, and waits
 * until Confirm3dsFragment has placed its WebView. answer then fetches the loaded page straight
 * from the test backend and submits the requested result, as a tap on the page would. Each test
 * waits for the screen the flow moves to. A passed check records Success, while a failed one shows
 * the fail result and leaves paymentResultRepository empty.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.confirm3ds

import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payOnForm
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.PaymentResultFailFragment
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.PaymentResultSuccessFragment
import com.yandex.pay.inapps.screen
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Confirm3dsTest {

    /** token-1 pays order 1 with its default card, card-1, which its bank checks with 3-D Secure. */
    private fun Stands.threeDsPage(): Pair<YPayActivity, WebView> {
        val activity = launch("https://pay.example/p/1", token = "token-1").apply { payOnForm() }
        // The fragment adds its WebView as its view's first child; waiting for childCount > 0
        // keeps getChildAt(0) below from reading an empty container.
        idleUntil { (activity.screen() as? Confirm3dsFragment)?.view?.let { (it as ViewGroup).childCount > 0 } == true }
        val webView = (activity.screen()!!.requireView() as ViewGroup).getChildAt(0) as WebView
        // Confirms the page comes from the test backend's 3ds path and not some other address.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(backend.url + "3ds/"))
        return activity to webView
    }

    /** Presses the page's control of [result], as the payer would. */
    private fun answer(webView: WebView, result: String) {
        // Robolectric's WebView does not render pages, so the HTML is fetched directly from the
        // last URL the view was asked to load.
        val page = URL(shadowOf(webView).lastLoadedUrl).readText()
        val action = Regex("<form action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // Fails here if the page does not offer the requested value, instead of submitting an
        // unknown result.
        assertTrue(page.contains("name=\"result\" value=\"$result\""))
        // Submits the form as a GET with result as its only parameter. The body is discarded; the
        // outcome is observed through the activity's screens.
        URL("$action?result=$result").readText()
    }

    /**
     * Walks the fragment tree depth-first, so a fragment nested in another's child manager is
     * found too; a sheet holding a fail screen yields [sheet, fail].
     */
    private fun List<Fragment>.all(): List<Fragment> = flatMap { listOf(it) + it.childFragmentManager.fragments.all() }

    @Test
    fun aPassedCheckEndsInSuccess() = Stands().use { stands ->
        val (activity, webView) = stands.threeDsPage()
        answer(webView, "success")
        idleUntil { activity.screen() is PaymentResultSuccessFragment }
        assertEquals(YPayResult.Success, activity.paymentViewModel.paymentResultRepository.get())
    }

    @Test
    fun aFailedCheckEndsOnTheFailResult() = Stands().use { stands ->
        val (activity, webView) = stands.threeDsPage()
        answer(webView, "fail")
        // isResumed excludes a fail fragment that is still being added or is already leaving.
        idleUntil { activity.supportFragmentManager.fragments.all().any { it is PaymentResultFailFragment && it.isResumed } }
        // A failed check may be paid again with another card: the sheet leaves the order open.
        assertNull(activity.paymentViewModel.paymentResultRepository.get())
    }
}
