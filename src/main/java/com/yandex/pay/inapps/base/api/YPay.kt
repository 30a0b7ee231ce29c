package com.yandex.pay.inapps.base.api

public object YPay {

    public const val libraryVersion: String = "1.2.0"

    /**
     * Sets the theme to be used for the Bolt elements in your app.
     */
    public var theme: YPayThemeColorScheme = YPayThemeColorScheme.SYSTEM

    public var locale: Locale = Locale.SYSTEM

    /**
     * Always reports support; no device or configuration check is made here.
     */
    public fun isSupported(): Boolean = true
}
