/*
 * Navigation actions that take a ScreenRoute or a deep-link string. BottomSheetRouter and
 * FullscreenRouter both extend this.
 */
package com.yandex.pay.inapps.core.navigation

/**
 * What every router offers a view model, whether its screens are full screen or in the bottom
 * sheet.
 */
internal interface Router {
    fun goBack()

    fun backToScreen(rootLink: String)

    fun navToScreen(graphRoute: ScreenRoute)

    fun navToLocalScreen(graphRoute: ScreenRoute)

    fun newRootChain(graphRoute: ScreenRoute)

    fun restartFlow(graphRoute: ScreenRoute)
}
