/*
 * Contract for the cart feature, whose route is built from CartArgs by createCartRoute.
 */
package com.yandex.pay.inapps.base.presentation.navigation.api

import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartArgs
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute

/** The cart of the order. */
internal interface CartFeature : FeaturesGraph {
    fun createCartRoute(args: CartArgs): ScreenRoute
}
