/*
 * The public list of supported text languages; RU and EN are the only values.
 */
package com.yandex.pay.inapps.core.strings

/** The language of the library's texts; [code] is its BCP-47 tag. */
public enum class LanguageCode(public val code: String) {
    RU("ru"),
    EN("en"),
}
