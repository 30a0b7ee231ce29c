package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import android.content.Context
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.core.view.isVisible
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.databinding.YpayFragmentNewCardChallengeBinding
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.screen
import com.yandex.pay.inapps.stubs.nfc.NfcCardStub
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [NfcCardStub.IsoDepShadow::class])
class NewCardChallengeTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * A signed-in user pays the order with a new card: the transaction asks for the card. (Without
     * the config service the web view stands for the payment form, which is not in the build yet.)
     */
    private fun Stands.newCardScreen(): Pair<YPayActivity, YpayFragmentNewCardChallengeBinding> {
        app.getSharedPreferences("ypay_auth", Context.MODE_PRIVATE).edit().putString("AUTH_TOKEN", "token-1").commit()
        val activity = launch(URL_P1)
        activity.paymentLauncher.launchPayment(PaymentInteractor.Method.Card.AuthorizedNewCard(OAuthToken("token-1")), URL_P1)
        idleUntil(15_000) { activity.screen() is NewCardChallengeFragment }
        return activity to YpayFragmentNewCardChallengeBinding.bind(activity.screen()!!.requireView())
    }

    @Test
    fun validCardIsVerifiedTokenizedSuppliedAndSavedWhileWrongInputStays() = Stands(withConfig = false).use { stands ->
        val (activity, screen) = stands.newCardScreen()
        val card = screen.ypayNewCardInputData
        fun next() = screen.ypayNewCardButtonContinue.performClick().also { idleUntil { true } }
        assertTrue(screen.ypayNewCardAmount.text.contains("000"))

        card.cardNumberInput.binding.ypayPanInputText.setText("4111111111111112")
        next()
        assertEquals("Wrong card number, try again", screen.ypayErrorTextView.text.toString())
        assertTrue(screen.ypayErrorTextView.isVisible && !card.cardExpirationDateInput.isVisible)

        card.cardNumberInput.binding.ypayPanInputText.setText("4111111111111111")
        next()
        card.cardExpirationDateInput.binding.ypayExpirationDateInputText.setText("0120")
        next()
        assertEquals("Wrong expiry date, try again", screen.ypayErrorTextView.text.toString())

        card.cardExpirationDateInput.binding.ypayExpirationDateInputText.setText("1240")
        assertEquals("12/40", card.cardExpirationDateInput.binding.ypayExpirationDateInputText.text.toString())
        next()
        card.cardCvvInput.binding.ypayCvnInputText.setText("123")
        screen.ypayNewCardCheckSaveCard.performClick()
        next()

        val results = activity.paymentViewModel.paymentResultRepository
        idleUntil(15_000) { results.get() != null }
        assertEquals(YPayResult.Success, results.get())
        val cards = (URL(stands.backend.url + "api/v1/user/payment-methods").openConnection())
            .apply { setRequestProperty("X-OAuth-Token", "token-1") }.getInputStream().reader().readText()
        assertTrue(cards, cards.contains("\"last4\":\"1111\""))
    }

    @Test
    fun nfcButtonOpensTheScannerAndThePresentedCardFillsTheFields() = Stands(withConfig = false).use { stands ->
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(app)).apply { setEnabled(true) }
        val (_, screen) = stands.newCardScreen()
        val card = screen.ypayNewCardInputData
        assertTrue(screen.ypayPaymentPopupNfcHint.isVisible)

        card.cardNumberInput.binding.ypayNfcIcon.performClick()
        val tag = NfcCardStub("2200123456789012", expiryMonth = 5, expiryYear = 2031).tag
        // the scanner collects cards on another thread: present the card until it is taken
        idleUntil(15_000) {
            adapter.dispatchTagDiscovered(tag)
            card.cardExpirationDateInput.binding.ypayExpirationDateInputText.text.isNotEmpty()
        }

        assertEquals("2200 1234 5678 9012", card.cardNumberInput.binding.ypayPanInputText.text.toString())
        assertEquals("05/31", card.cardExpirationDateInput.binding.ypayExpirationDateInputText.text.toString())
        assertEquals("•9012", card.cardNumberInput.binding.ypayPanInputTextMasked.text.toString())
    }

    private companion object {
        const val URL_P1 = "https://pay.example/p/1"
    }
}
