/*
 * Drives the payment library end to end inside a Robolectric test. A merchant activity launches
 * the contract, and the test catches the intent it starts and builds the library's activity from
 * that intent. It then replays scripted user steps against the library's views, web page and NFC
 * reader. Each step runs through perform, then settle, which pumps the main looper and answers any
 * screen started for a result, then show, which prints the visible texts and saves a screenshot.
 * When the library finishes, its result is fed back to the merchant, whose callback prints the
 * outcome.
 */
package com.yandex.pay.inapps.example

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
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
import com.yandex.pay.inapps.stubs.nfc.NfcCardStub
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration

/**
 * A merchant app: it pays through [YPayContract] and prints the result it gets back.
 */
class ExampleMerchantActivity : ComponentActivity() {

    /**
     * The registration is a field initializer, so it happens before the activity is STARTED, which
     * the Activity Result API requires. The callback fires only when the test hands a result back
     * through receiveResult.
     */
    private val payment = registerForActivityResult(YPayContract()) { result ->
        println("YPayResult: $result")
    }

    /**
     * The payment launches during onCreate. By the time Robolectric's setup() returns, the
     * library's start intent is already recorded on the merchant's shadow, where run reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The config comes from system properties. merchant falls back to merchant-1. backend is
        // read with !! and must be set before this activity is built. An unset or empty url gives
        // null paymentData rather than a URL flow.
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
 * -Dsteps="tap:<id name, shown text or link text>;type:<id name>=<text>;web:<button value>;
 * nfc:<card number>=<MM/YY>;back;wait:<seconds>". Its device has NFC, switched on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [NfcCardStub.IsoDepShadow::class])
class ExampleRun {

    /**
     * Numbers the screenshots. show formats it with two digits as the file name prefix, so the
     * files sort in step order, e.g. 00-<screen>.png for the start and 01-<screen>.png after the
     * first step.
     */
    private var shot = 0

    @Test
    fun run() {
        // The stand-ins: the backend and the config service from their data files, unless an
        // address is given; the sign-in answers for -Daccount (an OAuth token the data file knows).
        if (System.getProperty("backend").isNullOrEmpty()) {
            // The served address is written back into the backend property, which is where
            // ExampleMerchantActivity reads it for BaseConfig. configUrl below works the same way.
            val backend = BackendStub.start(File(System.getProperty("data", "stubs/backend/data.json")))
            System.setProperty("backend", backend.url)
        }
        if (System.getProperty("configUrl").isNullOrEmpty()) {
            val config = ConfigStub.start(File(System.getProperty("config", "stubs/config/remote-config.properties")))
            System.setProperty("configUrl", config.url)
        }
        // An empty -Daccount is turned into null, the same as leaving it unset.
        YandexAuthSdk.account = System.getProperty("account")?.takeIf { it.isNotEmpty() }
        val application = RuntimeEnvironment.getApplication()
        // NFC hardware is declared before the adapter is looked up on the next line. Both this
        // test and the library then see an NFC-capable device with the adapter enabled.
        shadowOf(application.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(application)).setEnabled(true)
        // setup() runs create, start and resume, so the contract has already been launched when
        // this returns.
        val merchant = Robolectric.buildActivity(ExampleMerchantActivity::class.java).setup().get()
        // The intent built by YPayContract.createIntent is taken from the shadow instead of being
        // started. It carries the session key, the config and any payment data extras.
        val started = shadowOf(merchant).nextStartedActivityForResult
        // Building the library's activity from that same intent gives it the extras a real launch
        // would pass.
        val library = Robolectric.buildActivity(YPayActivity::class.java, started.intent).setup()
        // One second lets the first screen load before it is printed.
        settle(library.get(), 1.0)
        show(library.get(), "start")
        // Steps are split on ';' and blank ones are dropped, so an empty property or a trailing
        // ';' adds no step. Each step is trimmed, e.g. " tap:pay" becomes tap:pay.
        System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
            val activity = library.get()
            // Once the library is finishing, every remaining step is skipped rather than run
            // against a closing screen.
            if (activity.isFinishing) return@forEach
            perform(activity, step.trim())
            show(activity, step.trim())
        }
        val activity = library.get()
        // Robolectric doesn't deliver the result by itself. Passing the library's code and intent
        // to the merchant fires its callback, where parseResult maps an intent without result_key
        // to Cancelled.
        if (activity.isFinishing) {
            val shadow = shadowOf(activity)
            shadowOf(merchant).receiveResult(started.intent, shadow.resultCode, shadow.resultIntent)
        } else {
            println("The library is still open.")
        }
    }

    /**
     * Splits at the first ':' only, so an argument may contain colons. A step without one, such as
     * back, gets an empty argument.
     */
    private fun perform(activity: FragmentActivity, step: String) {
        val (action, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (action) {
            "tap" -> link(activity, argument)?.let { (view, span) -> span.onClick(view) } ?: find(activity, argument).performClick()
            "type" -> {
                // Splits at the first '=' only, so typed text may itself hold '='. A type step
                // with no '=' throws when the second part is destructured.
                val (name, text) = argument.split('=', limit = 2)
                (find(activity, name) as EditText).setText(text)
            }
            "web" -> {
                // Presses the page's button of that value as a browser does: its form goes to the
                // form's action, and an answer that leads on goes to the web view's client.
                val webView = roots(activity).firstNotNullOf { views(it).filterIsInstance<WebView>().firstOrNull() }
                // The page's HTML is fetched directly from the last URL recorded on the web view's
                // shadow.
                val page = URL(shadowOf(webView).lastLoadedUrl).readText()
                // The markup is matched literally: a form must be written as <form action="...">
                // with nothing else in the tag. The first form whose body holds value="<argument>"
                // is chosen, and first throws if none does. Since '.' doesn't cross line breaks, a
                // form spread over several lines isn't matched.
                val form = Regex("<form action=\"([^\"]+)\">(.*?)</form>").findAll(page).first { it.groupValues[2].contains("value=\"$argument\"") }
                // Keeps every hidden input and only the pressed button, as a browser submits. For
                // example, hidden id=7 plus button action=pay gives id=7&action=pay, with the
                // values URL-encoded.
                val fields = Regex("<(input type=\"hidden\"|button) name=\"([^\"]+)\" value=\"([^\"]*)\"").findAll(form.groupValues[2])
                    .filter { it.groupValues[1] != "button" || it.groupValues[3] == argument }
                    .joinToString("&") { "${it.groupValues[2]}=${URLEncoder.encode(it.groupValues[3], "UTF-8")}" }
                // With the fields in the query string, the form goes out as a GET to its action.
                val answer = URL("${form.groupValues[1]}?$fields").openConnection() as HttpURLConnection
                // Redirects aren't followed here, so that the Location can be handed to the web
                // view's client, as a browser would.
                answer.instanceFollowRedirects = false
                // Reading responseCode is what sends the request; its value isn't used.
                answer.responseCode
                // No Location header means the answer doesn't lead on, and the web view stays on
                // its page.
                answer.getHeaderField("Location")?.let { open(webView, it) }
            }
            "nfc" -> {
                // Presents the card to the reader that the scanner started, until the scanner has it.
                val (number, expiry) = argument.split('=', limit = 2)
                // The expiry is MM/YY and the two-digit year becomes 20YY, e.g. 12/27 gives month
                // 12 and year 2027. A non-numeric part throws NumberFormatException.
                val (month, year) = expiry.split('/').map { it.toInt() }
                val tag = NfcCardStub(number, month, 2000 + year).tag
                val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
                val end = System.currentTimeMillis() + 10_000
                // The tag is dispatched every 50 ms for up to 10 seconds. It stops as soon as the
                // visible screen chain no longer names NfcScannerFragment. If the scanner never
                // showed, no tag is sent.
                while (screen(activity).contains("NfcScannerFragment") && System.currentTimeMillis() < end) {
                    adapter.dispatchTagDiscovered(tag)
                    settle(activity, 0.05)
                }
            }
            "back" -> activity.onBackPressedDispatcher.onBackPressed()
            "wait" -> Unit
            else -> error("Unknown step $step")
        }
        // Every step ends with half a second of settling, except wait:<seconds>, which uses its
        // own figure, e.g. wait:2.5 settles for 2500 ms. The wait argument must parse as a double.
        settle(activity, if (action == "wait") argument.toDouble() else 0.5)
    }

    /** Goes to [url] as a browser does: the web view's client may take it, else the page loads. */
    private fun open(webView: WebView, url: String) {
        // Builds a bare request that marks the URL as a main-frame GET redirect without a gesture,
        // the shape in which a server redirect reaches a client.
        val request = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // A client returning true has taken the URL itself, so the page is loaded only when it
        // returns false.
        if (!shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)) webView.loadUrl(url)
    }

    /** The link (a clickable span) of that text inside a shown text view, with the view. */
    private fun link(activity: Activity, text: String): Pair<TextView, ClickableSpan>? =
        roots(activity).flatMap { views(it) }.filterIsInstance<TextView>().filter { it.isShown }.firstNotNullOfOrNull { view ->
            val spanned = view.text as? Spanned ?: return@firstNotNullOfOrNull null
            // Compares each span's whole text exactly, so 'terms' doesn't match a span covering
            // 'the terms'. The first shown text view with a match wins, with the activity window
            // searched before dialogs.
            spanned.getSpans(0, spanned.length, ClickableSpan::class.java)
                .firstOrNull { spanned.substring(spanned.getSpanStart(it), spanned.getSpanEnd(it)) == text }?.let { view to it }
        }

    /** The view of that id name, else the clickable view that shows that text (a carousel tile). */
    private fun find(activity: Activity, name: String): View {
        // getIdentifier gives 0 for an unknown name, which skips the id lookup and falls back to
        // matching shown text. From a matched text, the nearest clickable view among it and its
        // ancestors is returned, and first throws if none is clickable.
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return roots(activity).firstNotNullOfOrNull { if (id != 0) it.findViewById<View>(id) else null }
            ?: roots(activity).flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == name }
                ?.let { generateSequence(it) { view -> view.parent as? View }.first { view -> view.isClickable } }
            ?: error("No view $name on the screen")
    }

    /**
     * Walks the tree depth-first, parent before children, hidden views included; callers check
     * isShown where it matters.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * The activity window comes first and dialog windows follow in fragment order. This is why
     * show's last() draws the last dialog found when one is open.
     */
    private fun roots(activity: Activity): List<View> =
        listOf(activity.window.decorView) + dialogs(activity as FragmentActivity).mapNotNull { it.dialog?.window?.decorView }

    private fun dialogs(activity: FragmentActivity): List<DialogFragment> =
        fragments(activity.supportFragmentManager.fragments).filterIsInstance<DialogFragment>()

    /**
     * Recurses through each fragment's child fragment manager, so nested screens and dialogs are
     * found too.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> =
        list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /**
     * Lets the main looper and the library's background work run for [seconds]; a screen the
     * library starts for a result (the sign-in) runs and answers, and a bank app that it opens
     * by its link pays.
     */
    private fun settle(activity: Activity, seconds: Double) {
        // The loop body runs at least once, even for zero seconds, and it stops early once the
        // activity is finishing.
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            // The looper's clock moves on with real time, so delayed work runs too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Each pending start-for-result is consumed once. One with a component is built, set
            // up, and its result fed straight back to the library. One without a component is a
            // link intent and goes to payAsBank instead.
            shadowOf(activity).nextStartedActivityForResult?.let { started ->
                val component = started.intent.component ?: return@let payAsBank(started.intent.data!!)
                val screen = Robolectric.buildActivity(Class.forName(component.className) as Class<Activity>, started.intent).setup().get()
                println("[${screen.javaClass.simpleName}] answered")
                shadowOf(activity).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            }
            // Sleeping gives the library's background threads time to progress between looper
            // passes.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end && !activity.isFinishing)
        // A final idle runs work posted by the last pass or by a result just delivered.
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

    /**
     * Joins the visible fragments under the com.yandex package root, depth-first with ' > ', e.g.
     * "A > NfcScannerFragment". With none visible, it falls back to the activity's class name.
     */
    private fun screen(activity: FragmentActivity): String = fragments(activity.supportFragmentManager.fragments)
        .filter { it.isVisible && it.javaClass.name.startsWith("com.yandex") }
        .joinToString(" > ") { it.javaClass.simpleName }
        .ifEmpty { activity.javaClass.simpleName }

    /**
     * Texts are printed even when the library is finishing, but no screenshot is taken then. The
     * topmost root is drawn into a bitmap of at least 1×1, since a zero-size bitmap can't be
     * created. The file is named after the last entry in the screen chain.
     */
    private fun show(activity: FragmentActivity, step: String) {
        val screen = screen(activity)
        val texts = roots(activity).flatMap { texts(it) }
        println("[$step] screen: $screen")
        texts.forEach { println("    $it") }
        if (activity.isFinishing) return
        val root = roots(activity).last()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/%02d-%s.png".format(shot++, screen.substringAfterLast(' ')))
        // Creates target/screens on first use.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: $file")
    }

    /**
     * A hidden view prunes its whole subtree, and blank texts are dropped. A text view with an id
     * is labelled by its resource entry name, e.g. "title: Pay".
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() }
            ?.let { if (view.id != View.NO_ID) "${view.resources.getResourceEntryName(view.id)}: $it" else it })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
