/*
 * Routes fullscreen navigation requests to whichever navigator is attached. Each public call wraps
 * one command in a single-item list and launches it on the main scope. If no navigator is attached
 * when that runs, the batch is queued in pendingCommands. setNavigator replays the queue in
 * arrival order and then clears it. removeNavigator only detaches the navigator, so later batches
 * queue again until another one is set.
 */
package com.yandex.pay.inapps.core.navigation.fullscreen

import android.os.Parcelable
import com.yandex.pay.inapps.core.navigation.NavigatorHolder
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import kotlinx.coroutines.launch

internal class FullscreenRouterImpl(
    private val coroutineScopes: CoroutineScopes,
) : FullscreenRouter, NavigatorHolder<FullscreenNavigator> {

    private var navigator: FullscreenNavigator? = null
    /**
     * One entry per batch, kept in the order the batches arrived while no navigator was attached.
     */
    private val pendingCommands = mutableListOf<List<FullscreenCommand>>()

    override fun setNavigator(navigator: FullscreenNavigator) {
        this.navigator = navigator
        // Queued batches go to the new navigator first, so they run before any later command. The
        // queue is emptied afterwards.
        pendingCommands.forEach(::applyCommandsOnMain)
        pendingCommands.clear()
    }

    override fun removeNavigator() {
        navigator = null
    }

    override fun goBack() {
        executeCommands(listOf(FullscreenCommand.Back))
    }

    override fun backToScreen(rootLink: String) {
        executeCommands(listOf(FullscreenCommand.BackToScreen(rootLink)))
    }

    override fun finish(result: Parcelable) {
        executeCommands(listOf(FullscreenCommand.Finish(result)))
    }

    override fun navToScreen(screenRoute: ScreenRoute) {
        executeCommands(listOf(FullscreenCommand.NavToGlobalScreen(screenRoute)))
    }

    override fun navToLocalScreen(screenRoute: ScreenRoute) {
        executeCommands(listOf(FullscreenCommand.NavLocalScreen(screenRoute)))
    }

    override fun newRootChain(screenRoute: ScreenRoute) {
        executeCommands(listOf(FullscreenCommand.NewRootChain(screenRoute)))
    }

    override fun restartFlow(screenRoute: ScreenRoute) {
        executeCommands(listOf(FullscreenCommand.RestartFlow(screenRoute)))
    }

    private fun executeCommands(commands: List<FullscreenCommand>) {
        // The command is applied in a coroutine, so it runs after this call returns rather than
        // during it.
        coroutineScopes.mainScope.launch { applyCommandsOnMain(commands) }
    }

    /**
     * With no navigator, the batch waits here for the next setNavigator call instead of being
     * dropped.
     */
    private fun applyCommandsOnMain(commands: List<FullscreenCommand>) {
        navigator
            ?.applyCommands(commands)
            ?: pendingCommands.add(commands)
    }
}
