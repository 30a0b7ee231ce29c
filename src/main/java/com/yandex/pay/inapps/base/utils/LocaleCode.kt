package com.yandex.pay.inapps.base.utils

import com.yandex.pay.inapps.base.api.Locale
import com.yandex.pay.inapps.core.strings.LanguageCode

/** SYSTEM follows the device: Russian for a Russian device, English otherwise. */
internal fun Locale.getCode(): LanguageCode = when (this) {
    Locale.RU -> LanguageCode.RU
    Locale.EN -> LanguageCode.EN
    Locale.SYSTEM ->
        if (java.util.Locale.getDefault().language == LanguageCode.RU.code) LanguageCode.RU else LanguageCode.EN
}
