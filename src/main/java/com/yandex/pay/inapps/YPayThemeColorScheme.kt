/*
 * Declares three color scheme choices as a plain enum without data.
 */
package com.yandex.pay.inapps

public enum class YPayThemeColorScheme {
    SYSTEM,
    LIGHT,
    DARK,
}
