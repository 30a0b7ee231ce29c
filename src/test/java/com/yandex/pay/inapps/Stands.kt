package com.yandex.pay.inapps

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.stubs.backend.BackendStub
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.config.ConfigStub
import java.io.Closeable
import java.io.File
import java.time.Duration
import java.util.UUID
import com.yandex.pay.inapps.core.navigation.R as NavigationR

/** The backend and config stand-ins, and the library launched against them as a merchant does. */
internal class Stands(withConfig: Boolean = true) : Closeable {
    val backend = BackendStub.start(File("stubs/backend/data.json"))
    private val config = if (withConfig) ConfigStub.start(File("stubs/config/remote-config.properties")) else null

    fun launch(url: String?, merchant: String = "merchant-1"): YPayActivity = Robolectric.buildActivity(
        YPayActivity::class.java,
        YPayContract().createIntent(
            RuntimeEnvironment.getApplication(),
            YPayContract.Input(
                sessionKey = PaymentSessionKey(UUID.randomUUID().toString()),
                config = BaseConfig(MerchantData(MerchantId(merchant), MerchantName("Tea Shop")), backend.url, config?.url),
                paymentData = url?.let { PaymentData.PaymentUrlFlowData(it) },
            ),
        ),
    ).setup().get()

    override fun close() {
        backend.stop()
        config?.stop()
    }
}

/** Runs the main looper until [condition] holds, while the library's background work goes on. */
internal fun idleUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // The looper's clock moves on with real time, so delayed work runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Runs the sign-in screen that the library started, if it did, and hands its answer back; true if there was one. */
internal fun YPayActivity.answerSignIn(): Boolean = shadowOf(this).nextStartedActivityForResult?.let { started ->
    @Suppress("UNCHECKED_CAST")
    val login = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
    shadowOf(this).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
} != null

internal fun YPayActivity.result(): YPayResult =
    shadowOf(this).let { YPayContract().parseResult(it.resultCode, it.resultIntent) }

/** The screen the library shows now. */
internal fun YPayActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment
