/*
 * Translates between the base API YPayThemeColorScheme and the imported Bolt enum of the same
 * name, pairing SYSTEM, LIGHT and DARK one to one.
 */
package com.yandex.pay.inapps.base.converters

import com.yandex.pay.inapps.base.api.YPayThemeColorScheme
import com.yandex.pay.inapps.YPayThemeColorScheme as BoltYPayThemeColorScheme

/**
 * This is an exhaustive when used as an expression, so a new base constant stops compilation until
 * it gets a Bolt counterpart.
 */
public fun YPayThemeColorScheme.toBoltThemeColorScheme(): BoltYPayThemeColorScheme =
    when (this) {
        YPayThemeColorScheme.SYSTEM -> BoltYPayThemeColorScheme.SYSTEM
        YPayThemeColorScheme.LIGHT -> BoltYPayThemeColorScheme.LIGHT
        YPayThemeColorScheme.DARK -> BoltYPayThemeColorScheme.DARK
    }

/**
 * This is the inverse of toBoltThemeColorScheme, so a round trip returns the starting value.
 */
public fun BoltYPayThemeColorScheme.toBaseThemeColorScheme(): YPayThemeColorScheme =
    when (this) {
        BoltYPayThemeColorScheme.SYSTEM -> YPayThemeColorScheme.SYSTEM
        BoltYPayThemeColorScheme.LIGHT -> YPayThemeColorScheme.LIGHT
        BoltYPayThemeColorScheme.DARK -> YPayThemeColorScheme.DARK
    }
