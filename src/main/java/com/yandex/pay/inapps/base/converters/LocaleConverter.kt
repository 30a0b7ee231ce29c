/*
 * Converts the base API Locale to the imported BoltLocale and back, mapping each constant to its
 * same-named counterpart.
 */
package com.yandex.pay.inapps.base.converters

import com.yandex.pay.inapps.base.api.Locale
import com.yandex.pay.inapps.Locale as BoltLocale

/**
 * The when has no else branch, so a constant added to either enum breaks the build until it is
 * mapped here.
 */
public fun Locale.toBoltLocale(): BoltLocale =
    when (this) {
        Locale.RU -> BoltLocale.RU
        Locale.EN -> BoltLocale.EN
        Locale.SYSTEM -> BoltLocale.SYSTEM
    }

public fun BoltLocale.toBaseLocale(): Locale =
    when (this) {
        BoltLocale.SYSTEM -> Locale.SYSTEM
        BoltLocale.EN -> Locale.EN
        BoltLocale.RU -> Locale.RU
    }
