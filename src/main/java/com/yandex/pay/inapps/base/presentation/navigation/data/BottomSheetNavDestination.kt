/*
 * Supplies the bottom-sheet feature's navigation graph and builds routes that open another screen
 * inside the sheet.
 */
package com.yandex.pay.inapps.base.presentation.navigation.data

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.arguments.NavigationArg
import com.yandex.pay.inapps.core.navigation.arguments.toBundle
import com.yandex.pay.inapps.core.navigation.arguments.toNavArg

internal class BottomSheetNavDestination : BottomSheetNavFeature {

    override fun provideFeaturesGraph(navController: NavController): NavGraph {
        return navController.navInflater.inflate(
            R.navigation.ypay_bottomsheet_nav_graph
        )
    }

    override fun createOpenBottomSheetWith(screenRoute: ScreenRoute): ScreenRoute {
        // Packs the target screen's route and its arguments as two named navigation arguments for
        // createFeatureRoute, passing no newRoute.
        return createFeatureRoute(
            arguments = mapOf(
                "start_route" to screenRoute.route.toNavArg(),
                "nested_args_key" to NavigationArg(NavType.ParcelableType(Bundle::class.java), screenRoute.args.toBundle())
            )
        )
    }

    override val startRoute: String = "yandex-pay://bottomsheet/nav"
}
