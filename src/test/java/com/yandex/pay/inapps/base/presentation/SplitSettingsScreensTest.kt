/*
 * Opens split info, the split error, user settings and wizard settings by their routes in the
 * activity's graph, on a form launched for a signed-in payer, and checks their texts and actions.
 * Texts here count only shown, non-empty TextViews, so hidden labels do not shift the expected
 * lists. The split tests check that the picked plan reaches the selected plan repository and that
 * a refused split ends on the error screen; the settings tests check the hidden wizard entry and
 * copying session values.
 */
package com.yandex.pay.inapps.base.presentation

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.children
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.features.error.split.SplitErrorFragment
import com.yandex.pay.inapps.base.presentation.features.payment.split.splitinfo.presentation.SplitInfoFragment
import com.yandex.pay.inapps.base.presentation.features.usersettings.UserSettingsFragment
import com.yandex.pay.inapps.base.presentation.features.usersettings.WizardSettingsFragment
import com.yandex.pay.inapps.base.presentation.navigation.api.SplitInfoFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.UserSettingsFeature
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.feature.splitview.model.ConstructorId
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.inapps.InappsPaymentFragment
import com.yandex.pay.inapps.screen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplitSettingsScreensTest {
    /**
     * Per-test stubs, stopped after each test.
     */
    private val stands = Stands()

    @After
    fun close() = stands.close()

    /** The library launched on [url] for token-1; once the form shows, screens open by their routes in the activity's graph. */
    private fun launch(url: String): YPayActivity = stands.launch(url, token = "token-1").apply {
        // With token-1 stored the payer is signed in already, so the form comes up without
        // sign-in.
        idleUntil { screen() is InappsPaymentFragment }
    }

    /**
     * Navigates through the activity's fullscreen router; needs the activity component, which
     * exists once launched.
     */
    private fun YPayActivity.open(route: ScreenRoute) = activityComponent!!.fullscreenRouter.navToScreen(route)

    /**
     * Looks the feature up by its class among the activity's destinations; the cast throws if
     * another type is stored there.
     */
    private inline fun <reified F : FeaturesGraph> YPayActivity.feature(): F = activityComponent!!.destinations[F::class.java] as F

    private fun View.texts(): List<String> = if (this is TextView) listOf(text.toString()).filter { it.isNotEmpty() && isShown }
    else (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList().orEmpty()

    @Test
    fun splitInfoShowsTheOfferedPlansAndTheChosenOneGoesToThePayment() {
        val activity = launch("https://pay.example/p/1")
        activity.open(activity.feature<SplitInfoFeature>().createFeatureRoute())
        // Re-reads the plan radio buttons each time; every child of the group is taken as a
        // RadioButton.
        val plans = { activity.screen()?.view?.findViewById<RadioGroup>(R.id.ypay_split_view)?.children?.map { it as RadioButton }?.toList().orEmpty() }
        // Order 1 offers two plans.
        idleUntil { activity.screen() is SplitInfoFragment && plans().size == 2 }
        // The first plan starts checked.
        assertEquals(listOf(true, false), plans().map { it.isChecked })
        // Four payments of 250 make 1000 over 2 months; the non-digits around 250 allow any
        // currency sign and spacing.
        assertTrue(plans()[0].text.matches(Regex("4 payments of \\D*250\\D*, 2 mo")))

        plans()[1].performClick()
        // Clicking the second plan moves the check to it.
        idleUntil { plans().map { it.isChecked } == listOf(false, true) }
        val repository = activity.activityComponent!!.selectedSplitPlanRepository
        // The choice reaches the selected plan repository as constructor split-6.
        assertEquals(ConstructorId("split-6"), repository.getSelectedSplitPlanConstructor())
    }

    @Test
    fun aSplitTheBackendRefusesEndsOnTheSplitError() {
        // The backend stub refuses a split for order 2.
        val activity = launch("https://pay.example/p/2")
        activity.open(activity.feature<SplitInfoFeature>().createFeatureRoute())
        // The refusal comes from the backend, so the wait can take up to the full timeout.
        idleUntil(timeoutMs = 15_000) { activity.screen() is SplitErrorFragment }
        assertEquals(listOf("Split is not available for this order", "Go back to the store and pay another way", "Back"), activity.screen()!!.requireView().texts())
    }

    @Test
    fun userSettingsListTheAccountAndBillingContactAndThreeTitleTapsOpenTheWizard() {
        val activity = launch("https://pay.example/p/1")
        activity.open(activity.feature<UserSettingsFeature>().createFeatureRoute())
        val texts = { activity.screen()?.view?.texts().orEmpty() }
        // The account email loads after the screen shows, so the wait includes it.
        idleUntil { activity.screen() is UserSettingsFragment && "ivan@example.com" in texts() }
        assertEquals(listOf("Settings", "Account", "Sign in with another account", "Contact for receipts", "ivan@example.com"), texts())

        // Three taps on the title reveal the hidden wizard entry.
        repeat(3) { activity.screen()!!.requireView().requireViewById<View>(R.id.ypayTextTitleSettings).performClick() }
        idleUntil { "Secret chapter for wizards" in texts() }
        val list = activity.screen()!!.requireView().requireViewById<ViewGroup>(R.id.ypayRecyclerSettings)
        // The wizard entry is the last row of the list.
        list.getChildAt(list.childCount - 1).performClick()
        idleUntil { activity.screen() is WizardSettingsFragment }
    }

    @Test
    fun wizardSettingsListTheSessionValuesAndCopyThem() {
        val activity = launch("https://pay.example/p/1")
        // The wizard screen opens by its own route here, without the three taps.
        activity.open(activity.feature<UserSettingsFeature>().createWizardSettingsRoute())
        val texts = { activity.screen()?.view?.texts().orEmpty() }
        idleUntil { activity.screen() is WizardSettingsFragment && "Sdk version:" in texts() }
        // The session ID is the text right after its label; its value is read rather than fixed.
        val sessionId = texts()[texts().indexOf("Session ID") + 1]
        // Form ID shows Empty! when the session has none.
        assertEquals(listOf("Session ID", sessionId, "Form ID", "Empty!"), texts().take(4))

        val view = activity.screen()!!.requireView()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first row's copy button puts that row on the clipboard as key=value.
        view.requireViewById<ViewGroup>(R.id.ypayRecyclerContentWizardSettings).getChildAt(0).requireViewById<View>(R.id.ypayButtonCopyWizardSettings).performClick()
        assertEquals("session_id=$sessionId", clipboard.primaryClip!!.getItemAt(0).text)
        view.requireViewById<View>(R.id.ypayButtonCopyAllWizardSettings).performClick()
        // Copy all joins every row as key=value separated by commas, with form_id null.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.startsWith("session_id=$sessionId, form_id=null, host_app="))
    }
}
