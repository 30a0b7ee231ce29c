/*
 * Checks the extra screens reachable from the payment form of order 1: the cart, the licence
 * agreement and cashback info. Each test launches through a Stands made per test instance and
 * closed after it, waits for the form to load the order, then reads the screen's texts in view
 * order and checks that back returns to the form. Cashback info has no entry in the form, so that
 * test fills the session's cashback repository and navigates by route.
 */
package com.yandex.pay.inapps.base.presentation

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.PlusUserSubscribeInfo
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.CartFragment
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.CashbackFragment
import com.yandex.pay.inapps.base.presentation.features.externallink.ExternalLinkFragment
import com.yandex.pay.inapps.base.presentation.navigation.api.CashbackFeature
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.widgets.buttons.MainButton
import com.yandex.pay.inapps.di.SessionComponent
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.inapps.InappsPaymentFragment
import com.yandex.pay.inapps.screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExtrasScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own stubs; close runs
     * after each one.
     */
    private val stands = Stands()

    @After
    fun close() = stands.close()

    /** The library on order 1, once its form has loaded the order. */
    private fun form(): YPayActivity = stands.launch("https://pay.example/p/1").apply {
        // The cart text fills only once the order has loaded from the backend.
        idleUntil { screen()?.view?.findViewById<TextView>(R.id.ypayInappsPaymentCartText)?.text?.isNotEmpty() == true }
    }

    /**
     * Depth first in child order: a TextView gives its text, a ViewGroup its children's texts, any
     * other view nothing.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList().orEmpty()

    @Test
    fun theFormsCartListsTheOrderItemsAndTotalAboveItsWordedButtonAndBackReturns() {
        val form = form()
        // Tapping the cart row opens the cart screen.
        form.screen()!!.requireView().requireViewById<View>(R.id.ypayInappsPaymentContainerCart).performClick()
        idleUntil { form.screen() is CartFragment }
        val screen = form.screen()!!.requireView()
        // Formats as the screen does, in its locale and in RUB, so the expected strings match
        // whatever the locale is.
        fun money(amount: String) = FinancialAmount(amount).toFormatted(screen.context.getCurrentLocale(), "RUB")

        // Items with quantities and prices, then the total 600.00 + 400.00 = 1000.00, then the
        // button; empty texts are dropped first.
        assertEquals(
            listOf("Cart", "Green tea", "Quantity: 2", money("600.00"), "Cup", "Quantity: 1", money("400.00"), "Total", money("1000.00"), "OK"),
            screen.texts().filter { it.isNotEmpty() },
        )
        // OK is the text inside the main button, not a separate label.
        assertEquals(listOf("OK"), screen.requireViewById<MainButton>(R.id.ypay_cart_main_button).texts())
        form.onBackPressedDispatcher.onBackPressed()
        idleUntil { form.screen() is InappsPaymentFragment }
    }

    @Test
    fun theLicenceLinkOpensTheAgreementAndBackReturns() {
        val form = form()
        // The licence text must hold exactly one clickable span; calling its onClick is what a tap
        // on the link does.
        val licence = form.screen()!!.requireView().requireViewById<TextView>(R.id.ypayInappsPaymentTextLicense)
        (licence.text as Spanned).getSpans(0, licence.text.length, ClickableSpan::class.java).single().onClick(licence)
        idleUntil { form.screen() is ExternalLinkFragment }

        // The link screen's root has the WebView as its first child; the WebView's shadow records
        // the last URL loaded.
        val page = (form.screen()!!.requireView() as ViewGroup).getChildAt(0) as WebView
        assertEquals("https://yandex.ru/legal/yandexpay_b2c/", shadowOf(page).lastLoadedUrl)
        form.onBackPressedDispatcher.onBackPressed()
        idleUntil { form.screen() is InappsPaymentFragment }
    }

    /** Nothing in the form opens cashback info: its own route, in the activity's graph. */
    @Test
    fun cashbackInfoShowsTheSessionsCashback() {
        val form = form()
        // A card entry with no id gets 120 and the YaBank entry 30.
        val card = CashbackBatchItem.Id.Card(null)
        (form.rootComponent as SessionComponent).cashbackBatchRepository().saveCashbackBatch(
            CashbackBatch(
                items = mapOf(
                    card to CashbackBatchItem(card, amount = "120", isYaBank = false, limits = null),
                    CashbackBatchItem.Id.YaBank to CashbackBatchItem(CashbackBatchItem.Id.YaBank, "30", isYaBank = true, limits = null),
                ),
                isPlusUser = PlusUserSubscribeInfo(trialAccepted = null, hasPlus = true, editable = false),
                version = CashbackBatch.Version.V2,
            )
        )
        // Set once the activity has launched.
        val component = form.activityComponent!!
        component.fullscreenRouter.navToScreen((component.destinations[CashbackFeature::class.java] as CashbackFeature).createFeatureRoute())
        idleUntil { form.screen() is CashbackFragment }

        val texts = form.screen()!!.requireView().texts()
        // The whole list is the failure message; 120 is matched by prefix because the text after
        // it is not fixed here.
        assertTrue(texts.toString(), texts.any { it.startsWith("120 ") } && "30 on Pay Card" in texts)
    }
}
