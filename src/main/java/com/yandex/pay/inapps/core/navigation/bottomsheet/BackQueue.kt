/*
 * Exposes the NavController's back stack as a plain list, read anew from the currentBackStack
 * state on every access.
 */
package com.yandex.pay.inapps.core.navigation.bottomsheet

import android.annotation.SuppressLint
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * The back stack, bottom first; Navigation 2.6 made its own backQueue private.
 */
internal val NavController.backQueue: List<NavBackStackEntry>
    @SuppressLint("RestrictedApi")
    get() = currentBackStack.value
