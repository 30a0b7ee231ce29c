package com.yandex.pay.inapps.core.strings

/** The language of the SDK's texts; [code] is its BCP-47 tag. */
internal enum class LanguageCode(val code: String) {
    RU("ru"),
    EN("en"),
}
