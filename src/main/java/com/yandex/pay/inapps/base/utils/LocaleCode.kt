/*
 * Maps the SDK's locale setting to the language of its strings.
 */
package com.yandex.pay.inapps.base.utils

import com.yandex.pay.inapps.base.api.Locale
import com.yandex.pay.inapps.core.strings.LanguageCode

/** The language of [Locale]; SYSTEM follows the device (Russian, else English). */
internal val Locale.code: LanguageCode
    get() = when (this) {
        Locale.RU -> LanguageCode.RU
        Locale.EN -> LanguageCode.EN
        // Matches the device language alone, so Russian in any region picks RU.
        Locale.SYSTEM -> if (java.util.Locale.getDefault().language == LanguageCode.RU.code) LanguageCode.RU else LanguageCode.EN
    }
