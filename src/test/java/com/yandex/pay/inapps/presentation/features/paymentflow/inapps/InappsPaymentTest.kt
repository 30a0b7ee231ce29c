/*
 * Exercises InappsPaymentFragment as a signed-out and a signed-in payer. awaitForm answers the
 * sign-in screen on every poll and waits for the form plus a condition. carousel reads the form's
 * store state directly, and name() turns each item into its id or, for items without one, its
 * class name, so expected lists read as plain strings. The tests cover the offered items and
 * default selection, a chosen card kept across launches, locale formatting, a cancelled sign-in,
 * and an order that offers no usable method.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.base.api.Locale
import com.yandex.pay.inapps.base.api.YPay
import com.yandex.pay.inapps.answerSignIn
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem.PaymentMethod
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class InappsPaymentTest {

    /**
     * The cast throws if another screen is showing, so callers wait for the form first.
     */
    private val YPayActivity.form get() = screen() as InappsPaymentFragment
    /**
     * Reads the store's current value rather than the views, so assertions see the state the form
     * renders from.
     */
    private val YPayActivity.carousel get() = form.viewModel.store.stateFlow.value.userPaymentMethodsCarouselState

    /**
     * Items without an id, such as NewCard, map to their simple class name; a null item maps to
     * the string "null" through the null-safe chain and toString.
     */
    private fun CarouselItem?.name(): String = when (this) {
        is PaymentMethod.Card.PayCard -> id
        is PaymentMethod.Card.UserCard -> id
        is PaymentMethod.UserSbpToken -> id
        else -> this?.javaClass?.simpleName.toString()
    }

    /** Waits for the form to load; the sign-in screen, when the library opens it, answers for [YandexAuthSdk.account]. */
    private fun YPayActivity.awaitForm(condition: () -> Boolean = { carousel.items.isNotEmpty() }) = idleUntil {
        // Answering on every poll handles the sign-in screen whenever it appears during loading.
        answerSignIn()
        screen() is InappsPaymentFragment && condition()
    }

    @Test
    fun signedOutSeesTheOrderAndNewCardOnlyThenSignsInToTheirMethodsAndAChosenCardBecomesTheDefault() = Stands().use { stands ->
        YandexAuthSdk.account = "token-1"
        val activity = stands.launch("https://pay.example/p/1")
        activity.awaitForm()
        val view = activity.form.requireView()
        // Signed out, only the new-card item is offered.
        assertEquals(listOf("NewCard"), activity.carousel.items.map { it.name() })
        // With YPay.locale left as it is, the amount uses the test's default formatting; the
        // locale test below shows the merchant's choice taking over.
        assertEquals("RUB1,000", view.requireViewById<TextView>(R.id.ypayInappsPaymentAmountText).text.toString())
        assertEquals("2 products", view.requireViewById<TextView>(R.id.ypayInappsPaymentCartText).text.toString())
        // the login hint stays through a render of a state that still asks for it
        fun tooltip() = activity.form.requireView().requireViewById<View>(R.id.ypayInappsLoginTooltipView)
        // Waits for the fade-in to finish at alpha 1, so the re-render below starts from the
        // settled shown state.
        idleUntil { tooltip().isVisible && tooltip().alpha == 1f }
        // Re-rendering a state that still asks for the hint must not hide it.
        activity.form.render(activity.form.viewModel.store.stateFlow.value)
        assertTrue(tooltip().isVisible)

        view.requireViewById<View>(R.id.ypayInappsPaymentButtonLogin).performClick()
        // More than one item means the signed-in payer's own methods have arrived.
        activity.awaitForm { activity.carousel.items.size > 1 }
        assertEquals("card-1", activity.carousel.selectedItem.name())
        // Saved cards and the SBP token come first, and the two new-method entries come last.
        assertEquals(listOf("card-2", "card-1", "sbp-1", "NewSbp", "NewCard"), activity.carousel.items.map { it.name() })
        assertFalse(activity.form.requireView().requireViewById<View>(R.id.ypayInappsPaymentButtonLogin).isVisible)

        // Selecting through the view model, not by a click, is what triggers the save to settings.
        activity.form.viewModel.onPaymentMethodSelected(activity.carousel.items.single { it.name() == "card-2" })
        // The choice is kept in the payer's settings at the backend.
        idleUntil { stands.get("api/v1/user/settings", "token-1").contains("\"payment_method_id\":\"card-2\"") }
        // The fresh launch signs in through the same account and must preselect card-2 from the
        // stored settings.
        val again = stands.launch("https://pay.example/p/1")
        again.awaitForm { again.carousel.items.size > 1 }
        assertEquals("card-2", again.carousel.selectedItem.name())
    }

    /** The merchant's YPay.locale, not the device's, formats the form's amount. */
    @Test
    fun theMerchantsLocaleFormatsTheAmount() = Stands().use { stands ->
        YPay.locale = Locale.RU
        try {
            val activity = stands.launch("https://pay.example/p/1")
            activity.awaitForm()
            // With the RU locale, the thousands are grouped with a no-break space and the ruble
            // sign follows the amount.
            assertEquals("1\u00a0000\u00a0₽", activity.form.requireView().requireViewById<TextView>(R.id.ypayInappsPaymentAmountText).text.toString())
        } finally {
            // YPay.locale is global state. Restoring it in finally keeps later tests on the system
            // locale even if the assertion fails.
            YPay.locale = Locale.SYSTEM
        }
    }

    @Test
    fun aCancelledSignInFromTheFormReturnsToTheFormWithItsLoginButton() = Stands().use { stands ->
        YandexAuthSdk.account = null
        val activity = stands.launch("https://pay.example/p/1")
        activity.awaitForm()
        activity.form.requireView().requireViewById<View>(R.id.ypayInappsPaymentButtonLogin).performClick()
        // idleUntil keeps polling until answerSignIn reports that it has answered the screen.
        idleUntil { activity.answerSignIn() }
        // Back on the form, the login button must still be shown because no account was taken.
        activity.awaitForm { activity.form.requireView().requireViewById<View>(R.id.ypayInappsPaymentButtonLogin).isVisible }
    }

    @Test
    fun withNeitherCardNorSbpOfferedNothingIsSelectedAndPayShowsTheError() = Stands().use { stands ->
        YandexAuthSdk.account = "token-1"
        // The split order offers neither a card nor SBP.
        val activity = stands.launch("https://pay.example/p/split")
        // The carousel may stay empty here, so the default condition could never hold; a filled
        // title amount marks the loaded form instead.
        activity.awaitForm { activity.form.viewModel.store.stateFlow.value.titleAmount.isNotEmpty() }
        assertEquals(null, activity.carousel.selectedItem)
        activity.form.requireView().requireViewById<View>(R.id.ypayInappsPaymentButtonPay).performClick()
        // Pay with nothing selected shows a toast instead of moving to another screen.
        idleUntil { ShadowToast.getLatestToast() != null }
        assertEquals("The payment did not go through. Try again", ShadowToast.getTextOfLatestToast())
    }
}
