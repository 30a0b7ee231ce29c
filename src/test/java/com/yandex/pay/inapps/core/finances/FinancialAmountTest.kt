/*
 * Checks FinancialAmount end to end. It covers locale-aware formatting through toFormatted,
 * equality that ignores decimal scale, refusal of negative text by the toFinancialAmount builder,
 * and JSON round trips through its kotlinx serializer. Each test builds its own amounts, so the
 * tests share no state.
 */
package com.yandex.pay.inapps.core.finances

import com.yandex.pay.inapps.core.finances.builders.toFinancialAmount
import com.yandex.pay.inapps.core.finances.exceptions.AmountException
import java.util.Locale
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FinancialAmountTest {

    @Test
    fun wholeAmountsDropTheFractionAndUseTheLocaleCurrencySign() {
        val text = FinancialAmount("1500.00").toFormatted(localeTag = "ru", currencyCode = "RUB")

        // Locale data may group thousands with a no-break space or a narrow no-break space. Both
        // are mapped to a plain space so the assertion does not depend on which one the runtime
        // uses.
        assertEquals("1 500 ₽", text.replace('\u00a0', ' ').replace('\u202f', ' '))
    }

    @Test
    fun fractionIsKeptOrRoundedAway() {
        assertEquals("$10.50", FinancialAmount("10.5").toFormatted(Locale.US, "USD"))
        // With isNeedToRemoveFraction, 10.75 is expected to round up to 11, not truncate to 10.
        assertEquals("$11", FinancialAmount("10.75").toFormatted(Locale.US, "USD", isNeedToRemoveFraction = true))
    }

    @Test
    fun amountsThatDifferOnlyInScaleAreOneKey() {
        assertEquals(1, setOf(FinancialAmount("1.0"), FinancialAmount("1.00")).size)
    }

    @Test
    fun negativeTextIsRefused() {
        assertThrows(AmountException.NegativeAmount::class.java) { "-0.01".toFinancialAmount() }
    }

    @Test
    fun jsonCarriesTheDecimalText() {
        val json = Json.encodeToString(FinancialAmount.serializer(), FinancialAmount("12.50"))

        assertEquals("\"12.50\"", json)
        // Decoding the text "12.50" must give an amount equal to 12.5, which relies on the same
        // scale-insensitive equality as the set test above.
        assertEquals(FinancialAmount("12.5"), Json.decodeFromString(FinancialAmount.serializer(), json))
    }
}
