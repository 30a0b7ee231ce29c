/*
 * The bottom sheet's navigation contract: a router for callers, a navigator that takes the same
 * actions as BottomSheetCommand values, and the settings a navigator needs. Those settings are the
 * sheet's NavController, its dialog fragment, the shared container id and a callback that receives
 * a BottomSheetResult.
 */
package com.yandex.pay.inapps.core.navigation.bottomsheet

import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import com.yandex.pay.inapps.core.navigation.Router
import com.yandex.pay.inapps.core.navigation.ScreenRoute

internal interface BottomSheetRouter : Router {
    /**
     * Closes the sheet without handing anything back.
     */
    fun closeBottomSheet()

    /** Hands [result] to the screen that opened the sheet, then closes the sheet. */
    fun closeBottomSheetWithResult(result: BottomSheetResult)
}

internal interface BottomSheetNavigator {
    /**
     * Takes a list, so several steps can be handed over in one call.
     */
    fun applyCommands(commands: List<BottomSheetCommand>)
}

/** A value the bottom sheet hands back to the screen that opened it. */
internal interface BottomSheetResult

/**
 * One command for each Router action, plus CloseBottomSheet and DispatchResult for the two
 * BottomSheetRouter extras.
 */
internal sealed interface BottomSheetCommand {
    object Back : BottomSheetCommand
    object CloseBottomSheet : BottomSheetCommand
    data class BackToScreen(val rootLink: String) : BottomSheetCommand
    data class NavToGlobalScreen(val screenRoute: ScreenRoute) : BottomSheetCommand
    data class NavLocalScreen(val screenRoute: ScreenRoute) : BottomSheetCommand
    data class NewRootChain(val screenRoute: ScreenRoute) : BottomSheetCommand
    data class RestartFlow(val screenRoute: ScreenRoute) : BottomSheetCommand
    /**
     * Wraps the value that closeBottomSheetWithResult hands back.
     */
    data class DispatchResult(val bottomSheetResult: BottomSheetResult) : BottomSheetCommand
}

/**
 * @param navController the sheet's own NavController.
 * @param navFragmentResolver the sheet's dialog fragment.
 * @param bottomSheetContainerId the container that is the shared element between sheet screens.
 */
internal class BottomSheetNavigatorSettings(
    val navController: NavController,
    val navFragmentResolver: () -> DialogFragment,
    @IdRes val bottomSheetContainerId: Int,
    val resultDispatcher: (BottomSheetResult) -> Unit,
)
