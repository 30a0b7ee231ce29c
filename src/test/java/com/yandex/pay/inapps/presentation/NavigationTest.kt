package com.yandex.pay.inapps.presentation

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.YPayContract
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.yandex.pay.inapps.core.navigation.R as NavigationR

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    @Test
    fun routeOpensItsDeepLinkWithArgsInTheSavedStateHandle() {
        val activity = Robolectric.buildActivity(
            YPayActivity::class.java,
            YPayContract().createIntent(
                RuntimeEnvironment.getApplication(),
                YPayContract.Input(
                    sessionKey = PaymentSessionKey("nav"),
                    config = BaseConfig(MerchantData(MerchantId("m1"), MerchantName("Shop")), "http://127.0.0.1:1/"),
                    paymentData = PaymentData.PaymentUrlFlowData("https://pay.example/p/1"),
                ),
            ),
        ).setup().get()
        val navController =
            (activity.supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment).navController
        val fragments = navController.navigatorProvider.getNavigator(FragmentNavigator::class.java)
        fun screen(id: Int) = FragmentNavigator.Destination(fragments).apply {
            this.id = id
            setClassName(Fragment::class.java.name)
        }
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 1
            addDestination(screen(2))
            addDestination(screen(3).apply { addDeepLink("yandex-pay://pay/bank_selection") })
            setStartDestination(2)
        }
        val router = activity.activityComponent!!.fullscreenRouter

        router.navToScreen(PaymentDestination().createBankSelectionRoute(qrUrl = "https://qr.example/1"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, navController.currentDestination?.id)
        assertEquals("https://qr.example/1", navController.currentBackStackEntry?.savedStateHandle?.get<String>("qr_url"))

        router.goBack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, navController.currentDestination?.id)
        assertFalse(activity.isFinishing)
    }
}
