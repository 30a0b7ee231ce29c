/*
 * Tests the new-card challenge screen, reached when token-1 picks the new-card item on order 1 and
 * presses Pay. newCardScreen opens the screen and binds its view. openScanner presses the NFC icon
 * in the number field and finds NfcScannerFragment anywhere in the fragment tree. One test steps
 * through number, expiry and CVV, with wrong values held on screen behind an error, and ends in a
 * paid order and a saved card. The others use Robolectric's NFC shadows and NfcCardStub to present
 * a card, or to make NFC off or absent.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.databinding.YpayFragmentNewCardChallengeBinding
import com.yandex.pay.inapps.feature.nfc.impl.databinding.YpayFragmentNfcScanBinding
import com.yandex.pay.inapps.feature.nfc.impl.internal.presentation.NfcScannerFragment
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payOnForm
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.screen
import com.yandex.pay.inapps.stubs.nfc.NfcCardStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NfcCardStub.IsoDepShadow::class])
class NewCardChallengeTest {
    /**
     * Robolectric's application, used to reach the shadowed package manager and NFC adapter.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** token-1 chooses a new card on the form of order 1 and presses Pay: the transaction asks for the card. */
    private fun Stands.newCardScreen(): Pair<YPayActivity, YpayFragmentNewCardChallengeBinding> {
        val activity = launch(URL_P1, token = "token-1")
        // The predicate picks the new-card item instead of the form's default selection.
        activity.payOnForm { it == CarouselItem.PaymentMethod.NewCard }
        idleUntil { activity.screen() is NewCardChallengeFragment }
        return activity to YpayFragmentNewCardChallengeBinding.bind(activity.screen()!!.requireView())
    }

    /**
     * Searches child fragment managers depth-first because the scanner sits inside the bottom
     * sheet, not directly in the activity.
     */
    private fun FragmentManager.scanner(): NfcScannerFragment? =
        fragments.firstNotNullOfOrNull { it as? NfcScannerFragment ?: it.childFragmentManager.scanner() }

    /** The NFC button's scanner, shown in the bottom sheet. */
    private fun YPayActivity.openScanner(screen: YpayFragmentNewCardChallengeBinding): YpayFragmentNfcScanBinding {
        screen.ypayNewCardInputData.cardNumberInput.binding.ypayNfcIcon.performClick()
        // The scanner is added asynchronously; waiting for its view gives the binding below a view
        // to bind.
        idleUntil { supportFragmentManager.scanner()?.view != null }
        return YpayFragmentNfcScanBinding.bind(supportFragmentManager.scanner()!!.requireView())
    }

    @Test
    fun validCardIsVerifiedTokenizedSuppliedAndSavedWhileWrongInputStays() = Stands().use { stands ->
        val (activity, screen) = stands.newCardScreen()
        val card = screen.ypayNewCardInputData
        // The always-true condition lets idleUntil run the work the click queued once, before the
        // next step reads the screen.
        fun next() = screen.ypayNewCardButtonContinue.performClick().also { idleUntil { true } }
        // The amount is shown with grouping, so "000" is a loose check that the order amount
        // appears.
        assertTrue(screen.ypayNewCardAmount.text.contains("000"))

        // Changing the last digit makes the checksum fail.
        card.cardNumberInput.binding.ypayPanInputText.setText("4111111111111112")
        next()
        assertEquals("Wrong card number, try again", screen.ypayErrorTextView.text.toString())
        // The expiry field stays hidden until the number passes, so the form advances one field at
        // a time.
        assertTrue(screen.ypayErrorTextView.isVisible && !card.cardExpirationDateInput.isVisible)

        card.cardNumberInput.binding.ypayPanInputText.setText("4111111111111111")
        next()
        // A month in the past, which the expiry check rejects.
        card.cardExpirationDateInput.binding.ypayExpirationDateInputText.setText("0120")
        next()
        assertEquals("Wrong expiry date, try again", screen.ypayErrorTextView.text.toString())

        // Typed without a slash; the formatter inserts it, as the next assertion shows.
        card.cardExpirationDateInput.binding.ypayExpirationDateInputText.setText("1240")
        assertEquals("12/40", card.cardExpirationDateInput.binding.ypayExpirationDateInputText.text.toString())
        next()
        card.cardCvvInput.binding.ypayCvnInputText.setText("123")
        // Ticking save-card keeps the card at the backend, checked at the end by its last four
        // digits.
        screen.ypayNewCardCheckSaveCard.performClick()
        next()

        val results = activity.paymentViewModel.paymentResultRepository
        idleUntil { results.get() != null }
        assertEquals(YPayResult.Success, results.get())
        val cards = stands.get("api/v1/user/payment-methods", "token-1")
        // The list body is the assertion message, so a failure prints the saved methods.
        assertTrue(cards, cards.contains("\"last4\":\"1111\""))
    }

    @Test
    fun nfcButtonOpensTheScannerAndThePresentedCardFillsTheFields() = Stands().use { stands ->
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        // The adapter is enabled so the scanner reads tags instead of showing its disabled
        // placeholder.
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app)).apply { setEnabled(true) }
        val (activity, screen) = stands.newCardScreen()
        val card = screen.ypayNewCardInputData
        // With NFC available and on, the screen shows its NFC hint.
        assertTrue(screen.ypayPaymentPopupNfcHint.isVisible)

        activity.openScanner(screen)
        val tag = NfcCardStub("2200123456789012", expiryMonth = 5, expiryYear = 2031).tag
        // present the card until the scanner's collector has taken it
        idleUntil {
            adapter.dispatchTagDiscovered(tag)
            // A filled expiry field shows the card's data has reached the form.
            card.cardExpirationDateInput.binding.ypayExpirationDateInputText.text.isNotEmpty()
        }

        // The read number is grouped in fours.
        assertEquals("2200 1234 5678 9012", card.cardNumberInput.binding.ypayPanInputText.text.toString())
        // expiryMonth 5 and expiryYear 2031 appear as 05/31.
        assertEquals("05/31", card.cardExpirationDateInput.binding.ypayExpirationDateInputText.text.toString())
        // The masked view keeps only the last four digits after a bullet.
        assertEquals("•9012", card.cardNumberInput.binding.ypayPanInputTextMasked.text.toString())
    }

    @Test
    fun nfcOffAndNoNfcShowTheirPlaceholders() = Stands().use { stands ->
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val (activity, screen) = stands.newCardScreen()
        val off = activity.openScanner(screen)
        assertTrue(off.ypayDisabledLayout.root.isVisible && !off.ypayNotSupportLayout.root.isVisible)
        // Waiting for the scanner to leave ensures the next openScanner binds the new instance and
        // not this one.
        off.ypayBackButton.performClick()
        idleUntil { activity.supportFragmentManager.scanner() == null }

        // With no NFC hardware, the scanner shows the not-supported layout and not the disabled
        // one.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val absent = activity.openScanner(screen)
        assertTrue(absent.ypayNotSupportLayout.root.isVisible && !absent.ypayDisabledLayout.root.isVisible)
    }

    private companion object {
        /**
         * Order 1's payment URL, used by every test through newCardScreen.
         */
        const val URL_P1 = "https://pay.example/p/1"
    }
}
