package com.yandex.pay.inapps.presentation.activity

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenNavigatorSettings
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouterImpl
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import com.yandex.pay.inapps.presentation.activity.intentparser.YPayContractArgsParser
import com.yandex.pay.inapps.presentation.activity.intentparser.YPayContractArgsParser.YPayArgsParsingException
import com.yandex.pay.inapps.presentation.navigation.BoltNavigator
import com.yandex.pay.inapps.core.navigation.R as NavigationR

/**
 * The library's only activity: it reads the launch arguments and hosts the payment screens.
 */
internal class YPayActivity : AppCompatActivity() {

    private val router = FullscreenRouterImpl(CoroutineScopes())

    private val navigator by lazy {
        BoltNavigator(
            FullscreenNavigatorSettings(
                activityResolver = { this },
                navControllerResolver = { navHostFragment.navController },
            )
        )
    }

    private val navHostFragment: NavHostFragment
        get() = supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypay_activity)
        YPayContractArgsParser().parseArgs(this).onFailure { error ->
            navigator.finish(YPayResult.Failure((error as YPayArgsParsingException).finishReason))
            return
        }
        // Screens handle back themselves; this one is reached only when none does.
        onBackPressedDispatcher.addCallback(this) { router.goBack() }
    }

    override fun onResume() {
        super.onResume()
        router.setNavigator(navigator)
    }

    override fun onPause() {
        router.removeNavigator()
        super.onPause()
    }
}
