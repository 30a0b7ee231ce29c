/*
 * Formats phone numbers for display.
 */
package com.yandex.pay.inapps.base.utils

/** A Russian number as "+7 999 000-00-00"; any other number as given. */
internal fun phoneToUiStyle(phone: String): String {
    val digits = phone.filter { it.isDigit() }
    // Needs 11 digits led by 7 or 8, so "8 (999) 123-45-67" shows as "+7 999 123-45-67".
    if (digits.length != 11 || digits[0] !in "78") return phone
    return "+7 ${digits.substring(1, 4)} ${digits.substring(4, 7)}-${digits.substring(7, 9)}-${digits.substring(9)}"
}
