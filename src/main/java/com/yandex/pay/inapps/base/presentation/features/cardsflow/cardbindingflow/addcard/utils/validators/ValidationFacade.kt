/*
 * Checks the typed card fields, taking the length and CVV rules from the scheme that CardScheme.of
 * finds.
 */
package com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.validators

import com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils.CardScheme
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.CardNumber
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.Cvv
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.ExpiryDate
import java.time.YearMonth
import javax.inject.Inject

/** The checks of a typed card: Luhn, the network's length and CVV length, an expiry not in the past. */
internal class ValidationFacade @Inject constructor() {

    /**
     * Luhn check: from the right, every second digit is doubled and reduced by 9 when above 9;
     * 79927398713 sums to 70 and passes, and an empty number is false.
     */
    fun validateCardNumber(number: CardNumber): Boolean = number.digits.let { digits ->
        digits.isNotEmpty() && digits.reversed().mapIndexed { i, c ->
            (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it }
        }.sum() % 10 == 0
    }

    /**
     * An AMEX number must have exactly 15 digits, and a number with an unmatched prefix needs 16
     * to 19.
     */
    fun validateCardNumberLength(number: CardNumber): Boolean =
        number.digits.length in (CardScheme.of(number)?.lengths ?: CardScheme.DEFAULT_LENGTHS)

    fun isBiggerOrEqualThanMinCardLength(number: CardNumber, minLength: Int): Boolean = number.digits.length >= minLength

    fun validateCvv(cvv: Cvv, number: CardNumber): Boolean =
        cvv.value.all(Char::isDigit) && cvv.value.length == (CardScheme.of(number)?.cvvLength ?: 3)

    /**
     * Years are read as 2000 plus YY. The month is range-checked first because YearMonth.of throws
     * outside 1..12, and the current month still passes.
     */
    fun validateExpiryDate(date: ExpiryDate): Boolean = date is ExpiryDate.NonEmpty && date.month in 1..12 &&
        !YearMonth.of(2000 + date.year, date.month).isBefore(YearMonth.now())
}
