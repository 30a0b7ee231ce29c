/*
 * Turns a numeric string into a locale-formatted money amount or plain number, with no fraction
 * digits when the value is whole or the caller asks for none; input that does not parse as a
 * decimal comes back unchanged.
 */
package com.yandex.pay.inapps.core.design.format

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

@Deprecated(message = "Will be removed. Use FinancialAmount from core-finances")
object PriceFormatter {
    fun format(
        currency: Currency,
        locale: Locale,
        value: String,
        isNeedToRemoveFraction: Boolean = false
    ): String {
        val parsedPrice = value.toBigDecimalOrNull()

        val formattedPrice = parsedPrice?.let {
            // A new NumberFormat is built on each call because its fraction limit is changed below
            // and these instances are mutable.
            val format = NumberFormat.getCurrencyInstance(locale)
            format.currency = currency

            // Whole values print without decimals: "12.00" strips to "12" (scale 0) and shows no
            // fraction, while "12.50" strips to "12.5" (scale 1) and keeps the locale's fraction
            // digits.
            if (isIntegerValue(parsedPrice) || isNeedToRemoveFraction) {
                format.maximumFractionDigits = 0
            }
            format.format(parsedPrice)
        }

        return formattedPrice ?: value
    }

    fun formatPoints(
        locale: Locale,
        value: String,
        isNeedToRemoveFraction: Boolean = false
    ): String {
        val parsedPrice = value.toBigDecimalOrNull()

        val formattedPrice = parsedPrice?.let {
            val numberFormat = NumberFormat.getNumberInstance(locale)

            if (isIntegerValue(parsedPrice) || isNeedToRemoveFraction) {
                numberFormat.maximumFractionDigits = 0
            }

            numberFormat.format(parsedPrice)
        }

        return formattedPrice ?: value
    }

    private fun isIntegerValue(input: BigDecimal): Boolean {
        // Zero counts as whole by its sign alone, whatever its scale.
        return input.signum() == 0 ||
                input.scale() <= 0 ||
                input.stripTrailingZeros().scale() <= 0
    }
}
