/*
 * Checks the card-entry helpers on their own, outside the payment flow. ValidationFacade judges
 * the number's checksum and length, the expiry and the CVV. ExpirationDateParser turns typed
 * expiry text into the value the validator takes, and the two formatters shape typed digits. Each
 * test maps a list of inputs through one check and compares the whole result list, so a failure
 * shows which entry changed.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import android.text.SpannableStringBuilder
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.CardNumberFormatter
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.ExpirationDateFormatter
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.ExpirationDateParser
import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.validators.ValidationFacade
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.CardNumber
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.Cvv
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardInputChecksTest {
    /**
     * Stateless helpers, shared by all tests.
     */
    private val checks = ValidationFacade()
    private val parser = ExpirationDateParser()

    @Test
    fun numberPassesLuhnAndItsNetworksLength() {
        val numbers = listOf("4111 1111 1111 1111", "4111 1111 1111 1112", "4111 1111 1117", "3782 822463 10005", "2200 0000 0000 0004")
        // Only the second number fails the checksum; it differs from the first in its last digit.
        // The 12-digit number passes the checksum but fails the length check below.
        assertEquals(listOf(true, false, true, true, true), numbers.map { checks.validateCardNumber(CardNumber(it)) })
        // Length is checked apart from the checksum: the 12-digit number is the only entry too
        // short for its network.
        assertEquals(listOf(true, true, false, true, true), numbers.map { checks.validateCardNumberLength(CardNumber(it)) })
        // The 15-digit number is grouped 4-6-5 rather than in fours.
        assertEquals("3782 822463 10005", CardNumberFormatter().format("378282246310005"))
    }

    @Test
    fun expiryMustBeAWholeMonthNotInThePast() {
        // Built from the current month, so the test holds whenever it runs; for example, March
        // 2031 gives "03/31" and last month "02/31".
        val now = YearMonth.now()
        // Two-digit month and two-digit year, as the field shows them.
        val thisMonth = "%02d/%02d".format(now.monthValue, now.year % 100)
        val lastMonth = now.minusMonths(1).let { "%02d/%02d".format(it.monthValue, it.year % 100) }
        assertEquals(
            listOf(true, false, false, false),
            listOf(thisMonth, lastMonth, "13/40", "12/4").map { checks.validateExpiryDate(parser.parseExpiryDate(it)) },
        )
        // A single typed 5 cannot start a two-digit month, so the formatter pads it to "05/".
        val typed = SpannableStringBuilder("5").also { ExpirationDateFormatter().formatContent(it, changeWasAddition = true) }
        assertEquals("05/", typed.toString())
    }

    @Test
    fun cvvLengthFollowsTheNetwork() {
        val visa = CardNumber("4111 1111 1111 1111")
        val amex = CardNumber("3782 822463 10005")
        assertEquals(
            listOf(true, false, false, true),
            listOf(Cvv("123") to visa, Cvv("1234") to visa, Cvv("123") to amex, Cvv("1234") to amex).map { checks.validateCvv(it.first, it.second) },
        )
    }
}
