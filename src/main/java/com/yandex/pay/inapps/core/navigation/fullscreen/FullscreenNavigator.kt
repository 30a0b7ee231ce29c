/*
 * Declares the fullscreen navigator: it takes a list of FullscreenCommand values, and its settings
 * hold resolvers for the activity and its NavController. Each Router action has a matching
 * command, plus Finish for FullscreenRouter.finish.
 */
package com.yandex.pay.inapps.core.navigation.fullscreen

import android.app.Activity
import android.os.Parcelable
import androidx.navigation.NavController
import com.yandex.pay.inapps.core.navigation.ScreenRoute

internal interface FullscreenNavigator {
    fun applyCommands(commands: List<FullscreenCommand>)
}

internal sealed interface FullscreenCommand {
    object Back : FullscreenCommand
    data class BackToScreen(val rootLink: String) : FullscreenCommand
    /**
     * Carries the Parcelable given to FullscreenRouter.finish.
     */
    data class Finish(val result: Parcelable) : FullscreenCommand
    data class NavToGlobalScreen(val screenRoute: ScreenRoute) : FullscreenCommand
    data class NavLocalScreen(val screenRoute: ScreenRoute) : FullscreenCommand
    data class NewRootChain(val screenRoute: ScreenRoute) : FullscreenCommand
    data class RestartFlow(val screenRoute: ScreenRoute) : FullscreenCommand
}

/**
 * Both are lambdas, so FullscreenNavigatorImpl calls them on each use instead of keeping the
 * instances.
 */
internal class FullscreenNavigatorSettings(
    val activityResolver: () -> Activity,
    val navControllerResolver: () -> NavController,
)
