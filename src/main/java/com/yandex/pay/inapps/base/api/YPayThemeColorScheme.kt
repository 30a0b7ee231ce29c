/*
 * Declares the same three color scheme entries as the root package's enum of that name.
 */
package com.yandex.pay.inapps.base.api

public enum class YPayThemeColorScheme {
    SYSTEM,
    LIGHT,
    DARK,
}
