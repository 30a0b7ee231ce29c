/*
 * Turns bottom-sheet navigation commands into calls on a NavController and on the dialog fragment
 * that hosts the sheet, both reached through settings. Each screen command builds a
 * ScreenRouteContext, starts navigation with shared-element extras, and then copies its args onto
 * the top back-stack entry. getExtras pins the container at its current height, and
 * resetAnimationArtifacts restores wrap_content when popping back to a screen. An empty back stack
 * or a close command dismisses the hosting fragment.
 */
package com.yandex.pay.inapps.core.navigation.bottomsheet

import android.annotation.SuppressLint
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import androidx.navigation.NavGraph
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import com.yandex.pay.inapps.core.navigation.tools.ScreenRouteContext
import com.yandex.pay.inapps.core.navigation.tools.executeBottomSheetRoute

/**
 * Suppresses lint for library-restricted APIs, such as the NavController back queue read in
 * backToScreen.
 */
@SuppressLint("RestrictedApi")
internal class BottomSheetNavigatorImpl(
    private val settings: BottomSheetNavigatorSettings,
) : BottomSheetNavigator {

    /**
     * Commands run in list order, so each one sees the back stack that the earlier ones left.
     */
    override fun applyCommands(commands: List<BottomSheetCommand>) {
        commands.forEach { applyCommand(it) }
    }

    private fun onEmptyBackstack() {
        closeBottomSheet()
    }

    private fun applyCommand(command: BottomSheetCommand) {
        when (command) {
            is BottomSheetCommand.Back -> back()
            is BottomSheetCommand.CloseBottomSheet -> closeBottomSheet()
            is BottomSheetCommand.BackToScreen -> backToScreen(command)
            is BottomSheetCommand.NavToGlobalScreen -> navigateToFlow(command)
            is BottomSheetCommand.NavLocalScreen -> navigateToLocal(command)
            is BottomSheetCommand.NewRootChain -> newRootChain(command)
            is BottomSheetCommand.RestartFlow -> restartFlow(command)
            is BottomSheetCommand.DispatchResult -> dispatchResult(command)
        }
    }

    private fun navigateToFlow(command: BottomSheetCommand.NavToGlobalScreen) {
        ScreenRouteContext(
            screenRoute = command.screenRoute,
            executeBottomSheetRoute = executeBottomSheetRoute,
        ).apply {
            startRouteNavigation(
                navController = settings.navController,
                navigatorExtras = getExtras(),
            )
            // currentBackStackEntry is read only after startRouteNavigation returns, so the args
            // land on whatever entry is then on top. With no entry, the saved-state step is
            // skipped but the arguments step still runs.
            settings.navController.currentBackStackEntry?.savedStateHandle?.apply {
                insertArgsToSavedStateHandle(this)
            }
            insertArgsBackStackEntryArguments(settings.navController)
        }
    }

    private fun navigateToLocal(command: BottomSheetCommand.NavLocalScreen) {
        ScreenRouteContext(
            screenRoute = command.screenRoute,
            executeBottomSheetRoute = executeBottomSheetRoute,
        ).apply {
            // pins the container height before navigating
            getExtras()
            startRouteNavigation(
                navController = settings.navController,
                navigatorExtras = getExtras(),
            )
            settings.navController.currentBackStackEntry?.savedStateHandle?.apply {
                insertArgsToSavedStateHandle(this)
            }
            insertArgsBackStackEntryArguments(settings.navController)
        }
    }

    private fun back() {
        // popBackStack returns false when nothing was popped, and in that case the whole sheet is
        // dismissed instead.
        if (!settings.navController.popBackStack()) {
            onEmptyBackstack()
        }
    }

    private fun backToScreen(command: BottomSheetCommand.BackToScreen) {
        // A previous getExtras call may have left the height pinned, and wrap_content lets the
        // container fit the screen it returns to.
        resetAnimationArtifacts()

        // The search runs from the top of the stack down, so the most recent destination with a
        // matching deep link wins. If none matches, nothing is popped.
        settings.navController.backQueue
            .asReversed()
            .firstOrNull {
                it.destination.hasDeepLink(Uri.parse(command.rootLink))
            }
            ?.let {
                // inclusive = false keeps the matched destination and removes only the entries
                // above it.
                settings.navController.popBackStack(
                    destinationId = it.destination.id,
                    inclusive = false,
                )
            }
    }

    private fun newRootChain(command: BottomSheetCommand.NewRootChain) {
        getRootGraph()?.let { rootGraph ->
            ScreenRouteContext(
                screenRoute = command.screenRoute,
                executeBottomSheetRoute = executeBottomSheetRoute,
            ).apply {
                startRouteNavigation(
                    navController = settings.navController,
                    customStartDestinationForGraph = rootGraph.id,
                    navigatorExtras = getExtras(),
                )
                settings.navController.currentBackStackEntry?.savedStateHandle?.apply {
                    insertArgsToSavedStateHandle(this)
                }
                insertArgsBackStackEntryArguments(settings.navController)
            }
        }
    }

    private fun restartFlow(command: BottomSheetCommand.RestartFlow) {
        ScreenRouteContext(
            screenRoute = command.screenRoute,
            executeBottomSheetRoute = executeBottomSheetRoute,
        ).apply {
            // The route starts in the graph that contains the current destination, and this id is
            // null when there is no current entry.
            startRouteNavigation(
                navController = settings.navController,
                customStartDestinationForGraph = settings.navController.currentBackStackEntry
                    ?.destination
                    ?.parent
                    ?.id,
                navigatorExtras = getExtras(),
            )
            settings.navController.currentBackStackEntry?.savedStateHandle?.apply {
                insertArgsToSavedStateHandle(this)
            }
            insertArgsBackStackEntryArguments(settings.navController)
        }
    }

    private fun dispatchResult(command: BottomSheetCommand.DispatchResult) {
        settings.resultDispatcher(command.bottomSheetResult)
    }

    private fun getRootGraph(): NavGraph? {
        // Walks up the parent links to the outermost graph: for nesting A > B > C it returns A,
        // and a graph without a parent is returned as is.
        var graph: NavGraph? = settings.navController.graph

        while (graph?.parent != null) {
            graph = graph.parent
        }
        return graph
    }

    // Fixes the container height to its current size for the shared element transition
    private fun getExtras(): FragmentNavigator.Extras? {
        // Returns null and pins nothing when the hosting fragment has no view or the container id
        // is not found in it.
        val root = settings.navFragmentResolver().view
        return root
            ?.findViewById<View>(settings.bottomSheetContainerId)
            ?.let { view ->
                FragmentNavigatorExtras(
                    view to TRANSITION_NAME
                ).also {
                    // The measured height replaces wrap_content with a fixed size, which
                    // resetAnimationArtifacts later undoes.
                    val layoutParams = view.layoutParams
                    layoutParams.height = view.height
                    view.layoutParams = layoutParams
                }
            }
    }

    private fun closeBottomSheet() {
        settings.navFragmentResolver().dismiss()
    }

    private fun resetAnimationArtifacts() {
        val root = settings.navFragmentResolver().view
        root?.findViewById<View>(settings.bottomSheetContainerId)
            ?.let { view ->
                val layoutParams = view.layoutParams
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                view.layoutParams = layoutParams
            }
    }

    companion object {
        /**
         * Shared-element name given to the container view in every set of navigator extras.
         */
        const val TRANSITION_NAME = "paymentTransition"
    }
}
