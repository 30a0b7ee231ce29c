/*
 * Describes one feature's navigation: a default entry route, a graph built against a given
 * NavController, and a helper that wraps a route and its arguments into a ScreenRoute.
 */
package com.yandex.pay.inapps.core.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.core.navigation.arguments.NavigationArg

/**
 * One feature's navigation graph and the routes into it.
 */
internal interface FeaturesGraph {
    val startRoute: String

    fun provideFeaturesGraph(navController: NavController): NavGraph

    /**
     * With no arguments, the result points at startRoute with an empty argument map and null
     * navOptions.
     */
    fun createFeatureRoute(
        newRoute: String = startRoute,
        arguments: Map<String, NavigationArg<*>> = emptyMap(),
    ): ScreenRoute = ScreenRoute(route = newRoute, args = arguments)
}
