package com.yandex.pay.inapps.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.YPayContract
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.authsdk.YandexAuthSdk
import org.junit.Test
import stubs.config.ConfigStub
import com.yandex.pay.inapps.stubs.backend.BackendStub
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.URL
import java.time.Duration

/**
 * A merchant app: it pays through [YPayContract] and prints the result it gets back.
 */
class ExampleMerchantActivity : ComponentActivity() {

    private val payment = registerForActivityResult(YPayContract()) { result ->
        println("YPayResult: $result")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        payment.launch(
            YPayContract.Input(
                sessionKey = PaymentSessionKey("example-session"),
                config = BaseConfig(
                    merchantData = MerchantData(
                        MerchantId(System.getProperty("merchant", "merchant-1")),
                        MerchantName("Example shop"),
                    ),
                    backendUrl = System.getProperty("backend")!!,
                    remoteConfigUrl = System.getProperty("configUrl"),
                ),
                paymentData = System.getProperty("url")?.takeIf { it.isNotEmpty() }
                    ?.let { PaymentData.PaymentUrlFlowData(it) },
            )
        )
    }
}

/**
 * Runs the merchant app under Robolectric and performs the steps a person would, given as
 * -Dsteps="tap:<id name or shown text>;type:<id name>=<text>;web:<button value>;back;wait:<seconds>".
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleRun {

    private var shot = 0

    @Test
    fun run() {
        // The stand-ins: the backend and the config service from their data files, unless an
        // address is given; the sign-in answers for -Daccount (an OAuth token the data file knows).
        if (System.getProperty("backend").isNullOrEmpty()) {
            val backend = BackendStub.start(File(System.getProperty("data", "stubs/backend/data.json")))
            System.setProperty("backend", backend.url)
        }
        if (System.getProperty("configUrl").isNullOrEmpty()) {
            val config = ConfigStub.start(File(System.getProperty("config", "stubs/config/remote-config.properties")))
            System.setProperty("configUrl", config.url)
        }
        YandexAuthSdk.account = System.getProperty("account")?.takeIf { it.isNotEmpty() }
        val merchant = Robolectric.buildActivity(ExampleMerchantActivity::class.java).setup().get()
        val started = shadowOf(merchant).nextStartedActivityForResult
        val library = Robolectric.buildActivity(YPayActivity::class.java, started.intent).setup()
        settle(library.get(), 1.0)
        show(library.get(), "start")
        System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
            val activity = library.get()
            if (activity.isFinishing) return@forEach
            perform(activity, step.trim())
            show(activity, step.trim())
        }
        val activity = library.get()
        if (activity.isFinishing) {
            val shadow = shadowOf(activity)
            shadowOf(merchant).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        } else {
            println("The library is still open.")
        }
    }

    private fun perform(activity: FragmentActivity, step: String) {
        val (action, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (action) {
            "tap" -> find(activity, argument).performClick()
            "type" -> {
                val (name, text) = argument.split('=', limit = 2)
                (find(activity, name) as EditText).setText(text)
            }
            "web" -> {
                // Presses the page's button of that value, as the payer does on a 3-D Secure page.
                val webView = roots(activity).firstNotNullOf { views(it).filterIsInstance<WebView>().firstOrNull() }
                val page = URL(shadowOf(webView).lastLoadedUrl).readText()
                val action = Regex("<form action=\"([^\"]+)\"").find(page)!!.groupValues[1]
                URL("$action?result=$argument").readText()
            }
            "back" -> activity.onBackPressedDispatcher.onBackPressed()
            "wait" -> Unit
            else -> error("Unknown step $step")
        }
        settle(activity, if (action == "wait") argument.toDouble() else 0.5)
    }

    /** The view of that id name, else the clickable view that shows that text (a carousel tile). */
    private fun find(activity: Activity, name: String): View {
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return roots(activity).firstNotNullOfOrNull { if (id != 0) it.findViewById<View>(id) else null }
            ?: roots(activity).flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == name }
                ?.let { generateSequence(it) { view -> view.parent as? View }.first { view -> view.isClickable } }
            ?: error("No view $name on the screen")
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + dialogs(activity as FragmentActivity).mapNotNull { it.dialog?.window?.decorView }

    private fun dialogs(activity: FragmentActivity): List<DialogFragment> =
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<DialogFragment>()

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * Lets the main looper and the library's background work run for [seconds]; a screen the
     * library starts for a result (the sign-in) runs and answers, and a bank app that it opens
     * by its link pays.
     */
    private fun settle(activity: Activity, seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            // The looper's clock moves on with real time, so delayed work runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(activity).nextStartedActivityForResult?.let { started ->
                val component = started.intent.component ?: return@let payAsBank(started.intent.data!!)
                val screen = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, started.intent).setup().get()
                println("[${screen.javaClass.simpleName}] answered")
                shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            }
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end && !activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Plays the bank app that the library opens by its link: it pays the QR whose id the link
     * carries through the backend's payment link of that QR.
     */
    private fun payAsBank(link: Uri) {
        val answer = URL("${System.getProperty("backend")}${link.lastPathSegment}?${link.encodedQuery}").readText()
        println("[bank app ${link.scheme}://${link.authority}] paid QR ${link.lastPathSegment}: $answer")
    }

    private fun show(activity: FragmentActivity, step: String) {
        val screen = fragments(activity.supportFragmentManager.fragments)
            .filter { it.isVisible && it.javaClass.name.startsWith("com.yandex") }
            .joinToString(" > ") { it.javaClass.simpleName }
            .ifEmpty { activity.javaClass.simpleName }
        val texts = roots(activity).flatMap { texts(it) }
        println("[$step] screen: $screen")
        texts.forEach { println("    $it") }
        if (activity.isFinishing) return
        val root = roots(activity).last()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(shot++, screen.substringAfterLast(' ')))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: $file")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?.let { if (view.id != View.NO_ID) "${view.resources.getResourceEntryName(view.id)}: $it" else it })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
