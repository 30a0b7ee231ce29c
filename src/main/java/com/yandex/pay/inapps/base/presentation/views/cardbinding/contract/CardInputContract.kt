/*
 * Wraps the card form's raw inputs: the typed number, the CVV, and an expiry that is either
 * complete or empty.
 */
package com.yandex.pay.inapps.base.presentation.views.cardbinding.contract

/** A card number as typed, spaces included. */
@JvmInline
internal value class CardNumber(val value: String) {
    /**
     * Keeps only the digits, so "4111 1111" gives "41111111".
     */
    val digits: String get() = value.filter(Char::isDigit)
}

@JvmInline
internal value class Cvv(val value: String)

/** A typed expiry: [NonEmpty] holds the month and the two-digit year of a complete "MM/YY". */
internal sealed class ExpiryDate {
    data class NonEmpty(val month: Int, val year: Int) : ExpiryDate()

    data object Empty : ExpiryDate()
}
