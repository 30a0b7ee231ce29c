/*
 * Turns a ScreenRoute into a deep-link navigation. It parses route as a URI, picks NavOptions, and
 * navigates through the given RouteExecutor or straight on the controller. Afterwards it can copy
 * the route's arguments into the new back-stack entry's SavedStateHandle and arguments Bundle.
 * Navigation must come first, since both copy steps read the current entry.
 */
package com.yandex.pay.inapps.core.navigation.tools

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.arguments.toBundle

/**
 * How a route is handed to a NavController: the deep-link request, its options and the
 * navigator extras.
 */
internal typealias RouteExecutor = (NavController, NavDeepLinkRequest, NavOptions?, Navigator.Extras?) -> Unit

/**
 * Inside the bottom sheet the extras carry the shared element of the sheet's container.
 */
internal val executeBottomSheetRoute: RouteExecutor = { navController, request, navOptions, extras ->
    navController.navigate(request, navOptions, extras)
}

/**
 * Runs one [ScreenRoute] on a NavController and hands its arguments to the opened screen.
 */
internal class ScreenRouteContext(
    private val screenRoute: ScreenRoute,
    private val executeBottomSheetRoute: RouteExecutor? = null,
) {

    /**
     * With [customStartDestinationForGraph] the given graph is popped first, so the route becomes
     * the start of a new chain.
     */
    fun startRouteNavigation(
        navController: NavController,
        customStartDestinationForGraph: Int? = null,
        navigatorExtras: Navigator.Extras? = null,
    ) {
        // route must parse to a URI matching some destination's deep link; otherwise
        // NavController.navigate throws IllegalArgumentException.
        val request = NavDeepLinkRequest.Builder.fromUri(Uri.parse(screenRoute.route)).build()
        // With a graph id, a new NavOptions pops that graph inclusively and copies only the four
        // animations from the route's own options; its other settings are dropped. Missing
        // animations become -1, the Builder's value for none.
        val navOptions = customStartDestinationForGraph?.let { graphId ->
            val options = screenRoute.navOptions
            NavOptions.Builder()
                .setPopUpTo(graphId, inclusive = true)
                .setEnterAnim(options?.enterAnim ?: -1)
                .setExitAnim(options?.exitAnim ?: -1)
                .setPopEnterAnim(options?.popEnterAnim ?: -1)
                .setPopExitAnim(options?.popExitAnim ?: -1)
                .build()
        } ?: screenRoute.navOptions
        // This is the constructor parameter, which hides the top-level executeBottomSheetRoute of
        // the same name. Without it, navigatorExtras are not passed on.
        executeBottomSheetRoute?.invoke(navController, request, navOptions, navigatorExtras)
            ?: navController.navigate(request, navOptions)
    }

    fun insertArgsToSavedStateHandle(savedStateHandle: SavedStateHandle) {
        // Raw values go in, not through NavType, so a null value is stored as null.
        screenRoute.args.forEach { (key, arg) -> savedStateHandle[key] = arg.value }
    }

    fun insertArgsBackStackEntryArguments(navController: NavController) {
        // Does nothing if there is no current entry or it has no arguments Bundle; keys already
        // present are overwritten.
        navController.currentBackStackEntry?.arguments?.putAll(screenRoute.args.toBundle())
    }
}
