// Temporary, see PendingFinances.kt.
package com.yandex.pay.inapps.core.finances.format

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

internal object PriceFormatter {
    fun format(rawCurrency: Currency, rawLocale: Locale, rawAmount: BigDecimal, isNeedToRemoveFraction: Boolean): String =
        NumberFormat.getCurrencyInstance(rawLocale).apply {
            currency = rawCurrency
            if (isNeedToRemoveFraction) maximumFractionDigits = 0
        }.format(rawAmount)
}
