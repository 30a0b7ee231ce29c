/*
 * Starts the backend stub and, unless withConfig is false, the config stub, then launches the
 * payment activity through YPayContract the way a merchant would and reads its result back through
 * the same contract. The helpers drive the Robolectric main looper while background work runs on
 * real threads, find the current screen in the navigation container, and step through sign-in and
 * the payment form. A test creates a Stands, launches, waits with idleUntil and closes it, which
 * stops both stubs.
 */
package com.yandex.pay.inapps

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.inapps.InappsPaymentFragment
import com.yandex.pay.inapps.stubs.backend.BackendStub
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.config.ConfigStub
import java.io.Closeable
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID
import com.yandex.pay.inapps.core.navigation.R as NavigationR

/** The backend and config stand-ins, and the library launched against them as a merchant does. */
internal class Stands(withConfig: Boolean = true) : Closeable {
    /**
     * Starts at construction from a data file relative to the working directory; close stops it.
     */
    val backend = BackendStub.start(File("stubs/backend/data.json"))
    /**
     * Without config its url reaches BaseConfig as null.
     */
    private val config = if (withConfig) ConfigStub.start(File("stubs/config/remote-config.properties")) else null

    /** Launches the library as the merchant does; with [token] the payer is signed in already. */
    fun launch(url: String?, merchant: String = "merchant-1", token: String? = null): YPayActivity = Robolectric.buildActivity(
        YPayActivity::class.java,
        YPayContract().createIntent(
            RuntimeEnvironment.getApplication(),
            YPayContract.Input(
                sessionKey = PaymentSessionKey(UUID.randomUUID().toString()),
                config = BaseConfig(MerchantData(MerchantId(merchant), MerchantName("Tea Shop")), backend.url, config?.url),
                paymentData = url?.let { PaymentData.PaymentUrlFlowData(it) },
            ),
        ),
    ).also {
        // Runs on the controller before setup, and commit writes synchronously, so the activity
        // finds the token when it is created.
        token?.let { RuntimeEnvironment.getApplication().getSharedPreferences("ypay_auth", Context.MODE_PRIVATE).edit().putString("AUTH_TOKEN", it).commit() }
    }.setup().get()

    /** The backend's answer to GET [path], for the payer of [token] when given. */
    fun get(path: String, token: String? = null): String = URL(backend.url + path).openConnection()
        .apply { token?.let { setRequestProperty("X-OAuth-Token", it) } }.getInputStream().reader().readText()

    /**
     * Stops the backend and, when it was started, the config stub.
     */
    override fun close() {
        backend.stop()
        config?.stop()
    }
}

/** Runs the main looper until [condition] holds, while the library's background work goes on. */
internal fun idleUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    // The deadline is on the wall clock, since idling moves the looper's own clock.
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // The looper's clock moves on with real time, so delayed work runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // The condition is tested only after an idle pass, so even one that already holds costs
        // one 20 ms pass.
        if (condition()) return
        // Throws IllegalStateException once the deadline passes; each failed pass sleeps 20 ms, so
        // the default 15 000 ms allows at most about 750 passes.
        check(System.currentTimeMillis() < end) { "timed out" }
        // Gives background threads real time to progress, which idling the looper alone does not.
        Thread.sleep(20)
    }
}

/** Runs the sign-in screen that the library started, if it did, and hands its answer back; true if there was one. */
internal fun YPayActivity.answerSignIn(): Boolean = shadowOf(this).nextStartedActivityForResult?.let { started ->
    @Suppress("UNCHECKED_CAST")
    val login = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
    // Builds and runs the sign-in activity from the started intent, then hands its result code and
    // data back to this activity as if it had returned.
    shadowOf(this).receiveResult(started.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
} != null

/**
 * Parses the code and intent the activity finished with through the merchant's contract, so tests
 * see what a merchant would.
 */
internal fun YPayActivity.result(): YPayResult =
    shadowOf(this).let { YPayContract().parseResult(it.resultCode, it.resultIntent) }

/** The screen the library shows now. */
internal fun YPayActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** The fragment of that class anywhere on the screen, a sheet's included. */
internal inline fun <reified T : Fragment> FragmentManager.find(): T? =
    generateSequence(fragments) { list -> list.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
        .flatten().filterIsInstance<T>().firstOrNull()

/** Waits for the payment form to select a method, chooses the first one that [choose] accepts when given, and presses Pay. */
internal fun YPayActivity.payOnForm(choose: ((CarouselItem) -> Boolean)? = null) {
    // Re-read on every call because the screen can change while waiting; null when the form is not
    // shown.
    val form = { screen() as? InappsPaymentFragment }
    // The carousel state as the form's store holds it at this moment.
    val carousel = { form()?.viewModel?.store?.stateFlow?.value?.userPaymentMethodsCarouselState }
    // Waits for a selected method and, when choose is given, for an item it accepts, so first
    // below cannot fail.
    idleUntil { carousel()?.selectedItem != null && (choose == null || carousel()!!.items.any(choose)) }
    choose?.let { carousel()!!.items.first(it) }?.let { method ->
        form()!!.viewModel.onPaymentMethodSelected(method)
        // Waits until the store reports the chosen method as selected before paying.
        idleUntil { carousel()!!.selectedItem == method }
    }
    // Presses Pay with whatever method is selected now.
    form()!!.requireView().requireViewById<View>(R.id.ypayInappsPaymentButtonPay).performClick()
}
