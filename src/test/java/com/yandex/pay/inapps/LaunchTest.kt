/*
 * Launches the payment activity against the stubs and checks the result it finishes with for
 * missing payment data, a foreign merchant, a paid order, a cancelled sign-in and back on the
 * splash. Each test keeps its Stands inside use, so both stubs stop even when an assertion fails.
 */
package com.yandex.pay.inapps

import com.yandex.authsdk.YandexAuthSdk
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.PaymentResultSuccessFragment
import com.yandex.pay.inapps.presentation.features.splashflow.splash.SplashFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun missingPaymentDataFinishesWithItsReason() = Stands().use { stands ->
        val activity = stands.launch(url = null)
        // Without payment data the activity is already finishing when setup returns, so no idling
        // is needed.
        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Failure("payment data not provided"), activity.result())
    }

    @Test
    fun paymentUrlOfAnotherMerchantFailsValidation() = Stands().use { stands ->
        val activity = stands.launch("https://pay.example/p/1", merchant = "merchant-2")
        idleUntil { activity.isFinishing }
        assertEquals(YPayResult.Failure("payment data is not valid for the merchant"), activity.result())
    }

    @Test
    fun theSplashOpensTheSuccessOfAPaidOrderAndBackThereFinishesWithIt() = Stands().use { stands ->
        val activity = stands.launch("https://pay.example/p/paid")
        // The splash must be seen first, then the success screen it opens.
        idleUntil { activity.screen() is SplashFragment }
        idleUntil { activity.screen() is PaymentResultSuccessFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isFinishing }
        assertEquals(YPayResult.Success, activity.result())
    }

    @Test
    fun aCancelledSignInFromTheSplashCancels() = Stands().use { stands ->
        YandexAuthSdk.account = null
        val activity = stands.launch("https://pay.example/p/2")
        // Sign-in may start only after background work, so every poll answers it if it has started
        // by then.
        idleUntil { activity.answerSignIn(); activity.isFinishing }
        assertEquals(YPayResult.Cancelled, activity.result())
    }

    @Test
    fun backOnTheSplashCancels() = Stands().use { stands ->
        val activity = stands.launch("https://pay.example/p/1")
        idleUntil { activity.screen() is SplashFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.isFinishing }
        assertEquals(YPayResult.Cancelled, activity.result())
    }
}
