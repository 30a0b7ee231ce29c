/*
 * Adapts BigDecimal amounts to the design module's text-based price formatter.
 */
package com.yandex.pay.inapps.core.finances.format

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import com.yandex.pay.inapps.core.design.format.PriceFormatter as DesignPriceFormatter

/**
 * Passes toPlainString, so the formatter never sees exponents: 1E+3 goes in as "1000".
 */
public object PriceFormatter {

    /**
     * Currency text for [rawLocale]: whole amounts, and all amounts when [isNeedToRemoveFraction],
     * drop the fraction (rounded).
     */
    @Suppress("DEPRECATION")
    public fun format(
        rawCurrency: Currency,
        rawLocale: Locale,
        rawAmount: BigDecimal,
        isNeedToRemoveFraction: Boolean,
    ): String = DesignPriceFormatter.format(rawCurrency, rawLocale, rawAmount.toPlainString(), isNeedToRemoveFraction)
}
