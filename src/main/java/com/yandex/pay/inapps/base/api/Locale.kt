/*
 * A plain enum with the same entries as the Locale in the root package.
 */
package com.yandex.pay.inapps.base.api

public enum class Locale {
    RU,
    EN,
    SYSTEM,
}
