/*
 * Connects the cart feature to navigation: it supplies a start route, the cart graph, and a route
 * that carries CartArgs as a Parcelable navigation argument.
 */
package com.yandex.pay.inapps.base.presentation.navigation.data

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartArgs
import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.CartFragment
import com.yandex.pay.inapps.base.presentation.navigation.api.CartFeature
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.arguments.NavigationArg

internal class CartDestination : CartFeature {

    override val startRoute: String = "yandex-pay://cart"

    /**
     * Each call inflates a new graph with the given controller's inflater. The route built below
     * puts the args under the key that CartFragment exposes.
     */
    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_cart_graph)

    /** The args go where CartViewModel reads them, under [CartFragment.ARGS_KEY]. */
    override fun createCartRoute(args: CartArgs): ScreenRoute = createFeatureRoute(
        arguments = mapOf(CartFragment.ARGS_KEY to NavigationArg(NavType.ParcelableType(CartArgs::class.java), args))
    )
}
