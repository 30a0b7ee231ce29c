package com.yandex.pay.inapps.base.presentation

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayContract
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.PlusUserSubscribeInfo
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.CartFragment
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.CashbackFragment
import com.yandex.pay.inapps.base.presentation.navigation.api.CashbackFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.ExternalLinkFeature
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.BottomSheetNavFragment
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.openBottomSheetWith
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.widgets.buttons.MainButton
import com.yandex.pay.inapps.di.SessionComponent
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.inapps.InappsPaymentFragment
import com.yandex.pay.inapps.screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.pay.inapps.core.navigation.R as NavigationR

@RunWith(RobolectricTestRunner::class)
class ExtrasScreensTest {

    private lateinit var activity: YPayActivity
    private val navHost get() = activity.supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment
    private val component get() = activity.activityComponent!!

    /** A plain first screen stands in for the payment form; every feature graph is nested beside it. */
    @Before
    fun launch() {
        activity = Robolectric.buildActivity(
            YPayActivity::class.java,
            YPayContract().createIntent(
                RuntimeEnvironment.getApplication(),
                YPayContract.Input(
                    sessionKey = PaymentSessionKey("extras"),
                    config = BaseConfig(MerchantData(MerchantId("m1"), MerchantName("Shop")), "http://127.0.0.1:1/"),
                    paymentData = PaymentData.PaymentUrlFlowData("https://pay.example/p/1"),
                ),
            ),
        ).setup().get()
        val navController = navHost.navController
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = ROOT
            addDestination(FragmentNavigator.Destination(navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)).apply {
                id = START
                setClassName(Fragment::class.java.name)
            })
            component.destinations.values.forEach { addDestination(it.provideFeaturesGraph(navController)) }
            setStartDestination(START)
        }
    }

    private fun open(route: ScreenRoute): View {
        component.fullscreenRouter.navToScreen(route)
        shadowOf(Looper.getMainLooper()).idle()
        return navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else (this as? ViewGroup)?.children?.flatMap { it.texts() }?.toList().orEmpty()

    @Test
    fun theFormsCartListsTheOrderItemsAndTotalAboveItsWordedButtonAndBackReturns() = Stands().use { stands ->
        val form = stands.launch("https://pay.example/p/1")
        idleUntil { form.screen()?.view?.findViewById<TextView>(R.id.ypayInappsPaymentCartText)?.text?.isNotEmpty() == true }
        form.screen()!!.requireView().requireViewById<View>(R.id.ypayInappsPaymentContainerCart).performClick()
        idleUntil { form.screen() is CartFragment }
        val screen = form.screen()!!.requireView()
        fun money(amount: String) = FinancialAmount(amount).toFormatted(screen.context.getCurrentLocale(), "RUB")

        assertEquals(
            listOf("Cart", "Green tea", "Quantity: 2", money("600.00"), "Cup", "Quantity: 1", money("400.00"), "Total", money("1000.00"), "OK"),
            screen.texts().filter { it.isNotEmpty() },
        )
        assertEquals(listOf("OK"), screen.requireViewById<MainButton>(R.id.ypay_cart_main_button).texts())
        form.onBackPressedDispatcher.onBackPressed()
        idleUntil { form.screen() is InappsPaymentFragment }
    }

    @Test
    fun cashbackInfoShowsTheSessionsCashback() {
        val card = CashbackBatchItem.Id.Card(null)
        (activity.rootComponent as SessionComponent).cashbackBatchRepository().saveCashbackBatch(
            CashbackBatch(
                items = mapOf(
                    card to CashbackBatchItem(card, amount = "120", isYaBank = false, limits = null),
                    CashbackBatchItem.Id.YaBank to CashbackBatchItem(CashbackBatchItem.Id.YaBank, "30", isYaBank = true, limits = null),
                ),
                isPlusUser = PlusUserSubscribeInfo(trialAccepted = null, hasPlus = true, editable = false),
                version = CashbackBatch.Version.V2,
            )
        )
        val texts = open((component.destinations[CashbackFeature::class.java] as CashbackFeature).createFeatureRoute()).texts()

        assertTrue(texts.toString(), texts.any { it.startsWith("120 ") } && "30 on Pay Card" in texts)
    }

    @Test
    fun externalLinkOpensItsUrl() {
        val url = "https://example.com/licence?lang=en"
        val screen = open((component.destinations[ExternalLinkFeature::class.java] as ExternalLinkFeature).createExternalLinkScreen(url))

        assertEquals(url, shadowOf((screen as ViewGroup).getChildAt(0) as WebView).lastLoadedUrl)
    }

    @Test
    fun aScreenOpenedInTheBottomSheetRunsOnTheSheetsOwnNavigation() {
        component.fullscreenRouter.openBottomSheetWith(
            component.destinations,
            (component.destinations[CashbackFeature::class.java] as CashbackFeature).createFeatureRoute(),
        )
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<BottomSheetNavFragment>().single()
        val screen = (sheet.childFragmentManager.fragments.single() as NavHostFragment).childFragmentManager.primaryNavigationFragment
        assertTrue(sheet.requireDialog().isShowing && screen is CashbackFragment)

        screen!!.requireView().requireViewById<View>(R.id.ypay_cashback_back_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(START, navHost.navController.currentDestination?.id)
    }

    private companion object {
        const val ROOT = 1
        const val START = 2
    }
}
