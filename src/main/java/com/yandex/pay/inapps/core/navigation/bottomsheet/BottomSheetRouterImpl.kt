/*
 * Queues bottom-sheet command batches until a navigator is attached, and applies them on the main
 * scope. Each public call wraps its commands in one list and launches it on mainScope.
 * applyCommandsOnMain then hands the batch to the navigator or, when none is set, stores it.
 * setNavigator replays the stored batches in arrival order, and after removeNavigator later
 * batches wait for the next navigator.
 */
package com.yandex.pay.inapps.core.navigation.bottomsheet

import com.yandex.pay.inapps.core.navigation.NavigatorHolder
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import kotlinx.coroutines.launch

internal class BottomSheetRouterImpl(
    private val coroutineScopes: CoroutineScopes
) : BottomSheetRouter,
    NavigatorHolder<BottomSheetNavigator>
{
    private var navigator: BottomSheetNavigator? = null
    /**
     * Each element is one whole batch, so commands issued together are replayed together.
     */
    private val pendingCommands: MutableList<List<BottomSheetCommand>> = mutableListOf()

    override fun setNavigator(navigator: BottomSheetNavigator) {
        this.navigator = navigator
        // navigator is assigned first, so each replayed batch reaches it directly on the calling
        // thread instead of being re-added to the list being iterated.
        pendingCommands.forEach {
            applyCommandsOnMain(it)
        }
        pendingCommands.clear()
    }

    override fun removeNavigator() {
        navigator = null
    }

    override fun goBack() {
        executeCommands(listOf(BottomSheetCommand.Back))
    }

    override fun backToScreen(rootLink: String) {
        executeCommands(
            listOf(BottomSheetCommand.BackToScreen(rootLink))
        )
    }

    override fun closeBottomSheet() {
        executeCommands(listOf(BottomSheetCommand.CloseBottomSheet))
    }

    override fun closeBottomSheetWithResult(result: BottomSheetResult) {
        // The result is dispatched before the close, within the same batch.
        executeCommands(
            listOf(
                BottomSheetCommand.DispatchResult(result),
                BottomSheetCommand.CloseBottomSheet,
            )
        )
    }

    override fun navToScreen(screenRoute: ScreenRoute) {
        executeCommands(listOf(BottomSheetCommand.NavToGlobalScreen(screenRoute = screenRoute)))
    }

    override fun navToLocalScreen(screenRoute: ScreenRoute) {
        executeCommands(listOf(BottomSheetCommand.NavLocalScreen(screenRoute = screenRoute)))
    }

    override fun newRootChain(screenRoute: ScreenRoute) {
        executeCommands(listOf(BottomSheetCommand.NewRootChain(screenRoute = screenRoute)))
    }

    override fun restartFlow(screenRoute: ScreenRoute) {
        executeCommands(listOf(BottomSheetCommand.RestartFlow(screenRoute = screenRoute)))
    }

    private fun executeCommands(commands: List<BottomSheetCommand>) {
        coroutineScopes.mainScope.launch {
            applyCommandsOnMain(commands)
        }
    }

    private fun applyCommandsOnMain(commands: List<BottomSheetCommand>) {
        navigator?.apply {
            applyCommands(commands = commands)
        } ?: pendingCommands.add(commands)
    }
}
