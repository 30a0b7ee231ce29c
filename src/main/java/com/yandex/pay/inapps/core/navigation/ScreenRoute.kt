package com.yandex.pay.inapps.core.navigation

import androidx.navigation.NavOptions
import com.yandex.pay.inapps.core.navigation.arguments.NavigationArg

/**
 * A screen to open: its deep link ("yandex-pay://…"), the arguments it reads and how to open it.
 */
internal data class ScreenRoute(
    val route: String,
    val args: Map<String, NavigationArg<*>> = emptyMap(),
    val navOptions: NavOptions? = null,
)
