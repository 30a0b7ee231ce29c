/*
 * Turns each fullscreen command into NavController calls. Back pops, or finishes with the cancel
 * result when the current entry is the first one. BackToScreen pops to the newest entry whose
 * destination matches the deep link. The navigate commands go through ScreenRouteContext:
 * NewRootChain clears up to the root graph, RestartFlow clears up to the current destination's
 * parent graph, and the route's arguments are then copied into the new entry.
 */
package com.yandex.pay.inapps.core.navigation.fullscreen

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.tools.ScreenRouteContext

/**
 * Applies [FullscreenCommand]s to the activity's NavController. Leaving the first screen finishes
 * with [getCancelResult].
 */
@SuppressLint("RestrictedApi")
internal abstract class FullscreenNavigatorImpl(
    private val settings: FullscreenNavigatorSettings,
) : FullscreenNavigator {

    /**
     * Resolved on every access, so each command works on the controller the resolver returns at
     * that moment.
     */
    private val navController: NavController
        get() = settings.navControllerResolver()

    /**
     * Used as the result when back is pressed with no previous entry.
     */
    abstract fun getCancelResult(): Parcelable

    /**
     * This implementation only finishes the resolved activity; an override can act on result.
     */
    open fun finish(result: Parcelable) {
        settings.activityResolver().finish()
    }

    override fun applyCommands(commands: List<FullscreenCommand>) {
        // Commands run in list order, each on the state the previous one left. For RestartFlow, a
        // destination with no parent graph gives null, so the route is navigated without clearing
        // anything.
        commands.forEach { command ->
            when (command) {
                is FullscreenCommand.Back -> back()
                is FullscreenCommand.BackToScreen -> backToScreen(command.rootLink)
                is FullscreenCommand.Finish -> finish(command.result)
                is FullscreenCommand.NavToGlobalScreen -> navigate(command.screenRoute)
                is FullscreenCommand.NavLocalScreen -> navigate(command.screenRoute)
                is FullscreenCommand.NewRootChain -> navigate(command.screenRoute, getRootGraph()?.id)
                is FullscreenCommand.RestartFlow -> navigate(
                    command.screenRoute,
                    navController.currentBackStackEntry?.destination?.parent?.id,
                )
            }
        }
    }

    private fun back() {
        // A null previous entry means the current screen is the first, so back leaves the activity
        // instead of popping.
        if (navController.previousBackStackEntry == null) {
            finish(getCancelResult())
        } else {
            navController.popBackStack()
        }
    }

    private fun backToScreen(rootLink: String) {
        // The stack is searched from the top, so if two entries share the link the nearer one
        // wins. With no match nothing happens, and a matched entry stays on the stack because
        // inclusive is false.
        navController.currentBackStack.value
            .asReversed()
            .firstOrNull { it.destination.hasDeepLink(Uri.parse(rootLink)) }
            ?.let { navController.popBackStack(it.destination.id, inclusive = false) }
    }

    private fun navigate(screenRoute: ScreenRoute, customStartDestinationForGraph: Int? = null) {
        ScreenRouteContext(screenRoute = screenRoute).apply {
            startRouteNavigation(
                navController = navController,
                customStartDestinationForGraph = customStartDestinationForGraph,
            )
            // The arguments are copied only after navigating, so they land on the entry just
            // opened. Both its SavedStateHandle and its arguments Bundle receive them.
            navController.currentBackStackEntry?.savedStateHandle?.let { insertArgsToSavedStateHandle(it) }
            insertArgsBackStackEntryArguments(navController)
        }
    }

    private fun getRootGraph(): NavGraph? {
        // Climbs parents from the controller's graph and stops at the first graph with no parent.
        var graph: NavGraph? = navController.graph
        while (graph?.parent != null) {
            graph = graph.parent
        }
        return graph
    }
}
