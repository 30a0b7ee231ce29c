package com.yandex.pay.inapps

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private val contract = YPayContract()

    private fun launch(paymentData: PaymentData?) = Robolectric.buildActivity(
        YPayActivity::class.java,
        contract.createIntent(
            RuntimeEnvironment.getApplication(),
            YPayContract.Input(
                sessionKey = PaymentSessionKey("session"),
                config = BaseConfig(MerchantData(MerchantId("m1"), MerchantName("Shop")), "http://127.0.0.1:1/"),
                paymentData = paymentData,
            ),
        ),
    ).setup()

    private fun YPayActivity.result(): YPayResult =
        shadowOf(this).let { contract.parseResult(it.resultCode, it.resultIntent) }

    @Test
    fun missingPaymentDataFinishesWithItsReason() {
        val activity = launch(paymentData = null).get()
        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Failure("payment data not provided"), activity.result())
    }

    @Test
    fun backOnTheFirstScreenCancels() {
        val activity = launch(PaymentData.PaymentUrlFlowData("https://pay.example/p/1")).get()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(YPayResult.Cancelled, activity.result())
    }
}
