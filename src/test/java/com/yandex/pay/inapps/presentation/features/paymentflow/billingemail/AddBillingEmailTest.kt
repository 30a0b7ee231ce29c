/*
 * Runs the billing-email step of the payment flow end to end against Stands. Each test launches
 * order 1 with one token, presses Pay on the form through payOnForm, and then polls with idleUntil
 * for the screen the flow reaches. The first test types an incomplete address, expects the field
 * error, and then corrects the address; the payment then succeeds and the address appears in the
 * user's settings at the backend. The second test has the account email used without the screen
 * ever showing, and reads it back from the order record.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.billingemail

import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.databinding.YpayFragmentAddBillingEmailBinding
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payOnForm
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.PaymentResultSuccessFragment
import com.yandex.pay.inapps.result
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddBillingEmailTest {

    /** Order 1 needs a billing email, which token-2 has not given yet. */
    @Test
    fun aValidEmailIsStoredAndThePaymentGoesOnWhileAnInvalidOneShowsTheError() = Stands().use { stands ->
        val activity = payOrder1(stands, "token-2")
        idleUntil { activity.screen() is AddBillingEmailFragment }
        // Binding to the fragment's existing view drives the same widgets the payer sees. The `!!`
        // holds only because the wait above has confirmed this screen.
        val screen = YpayFragmentAddBillingEmailBinding.bind(activity.screen()!!.requireView())

        screen.ypayEmailInput.setText("anna@")
        screen.ypayMainButton.performClick()
        // The error is set after validation runs asynchronously, so the test waits for it instead
        // of asserting straight after the click.
        idleUntil { screen.ypayEmailInput.error != null }
        assertEquals("Incorrect email address", screen.ypayEmailInput.error.toString())
        // An invalid address must keep the flow on this screen.
        assertTrue(activity.screen() is AddBillingEmailFragment)

        screen.ypayEmailInput.setText("anna@example.com")
        screen.ypayMainButton.performClick()
        val results = activity.paymentViewModel.paymentResultRepository
        // The repository holds null until the flow ends, so any non-null value marks completion.
        idleUntil { results.get() != null }
        assertEquals(YPayResult.Success, results.get())
        val settings = stands.get("api/v1/user/settings", "token-2")
        // The settings body is the assertion message, so a failure prints what the backend
        // actually holds.
        assertTrue(settings, settings.contains("\"billing_email\":\"anna@example.com\""))
    }

    /** token-3's account has an email and its settings none: the receipt goes there unasked, and the merchant gets the success. */
    @Test
    fun theAccountEmailIsTakenWithoutAskingAndTheMerchantGetsSuccess() = Stands().use { stands ->
        val activity = payOrder1(stands, "token-3")
        // The check throws on any poll where the email screen appears, so the test fails at once
        // instead of waiting for a timeout.
        idleUntil { check(activity.screen() !is AddBillingEmailFragment); activity.screen() is PaymentResultSuccessFragment }
        // Leaving the success screen finishes the activity. Only then does activity.result() carry
        // the outcome returned to the merchant.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isFinishing }
        assertEquals(YPayResult.Success, activity.result())
        val order = stands.get("api/v1/orders/by-payment-url?payment_url=https://pay.example/p/1")
        assertTrue(order, order.contains("\"billing_email\":\"pavel@example.com\""))
    }

    /**
     * Shared start for both tests: the order and the first step are the same, and only the payer's
     * token differs.
     */
    private fun payOrder1(stands: Stands, token: String): YPayActivity =
        stands.launch("https://pay.example/p/1", token = token).apply { payOnForm() }
}
