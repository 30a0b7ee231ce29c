package com.yandex.pay.inapps.core.finances

import android.os.Parcel
import android.os.Parcelable
import com.yandex.pay.inapps.core.finances.builders.toFinancialAmount
import com.yandex.pay.inapps.core.finances.exceptions.AmountException
import com.yandex.pay.inapps.core.finances.format.PriceFormatter
import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Financial amount for products, services and other similar targets
 *
 * In common case you can have exception on creating instance of [FinancialAmount]
 * if you pass argument which is eqlevant negative number
 *
 * For math operation with amount you may use specified methods which may throw exceptions
 *
 * Simple math can be used just with "+" or "-" symbol
 */
@Serializable(with = FinancialAmountSerializer::class)
@Parcelize
public class FinancialAmount public constructor() : java.io.Serializable, Parcelable {

    internal var amount: BigDecimal = BigDecimal.ZERO

    public constructor(amount: String) : this() {
        // A malformed string throws NumberFormatException from BigDecimal before the sign check
        // runs.
        this.amount = BigDecimal(amount)
        checkGreaterThanZero()
    }

    public constructor(amount: Double) : this() {
        // BigDecimal(Double) keeps the exact binary value, so 0.1 becomes
        // 0.1000000000000000055511151231257827... and does not equal FinancialAmount("0.1").
        this.amount = BigDecimal(amount)
        checkGreaterThanZero()
    }

    public constructor(amount: BigDecimal) : this() {
        this.amount = amount
        checkGreaterThanZero()
    }

    /**
     * Can chek amount value as integer
     *
     * @return `true` when amount is integer-value
     */
    public fun isInteger(): Boolean {
        // compareTo ignores scale, so 2.00 gives a remainder of 0.00 and counts as an integer.
        return amount.remainder(BigDecimal.ONE).compareTo(BigDecimal.ZERO) == 0
    }

    /**
     * Can summarize two amounts
     */
    public operator fun plus(second: FinancialAmount): FinancialAmount {
        // The sum of two non-negative amounts is never negative, so the constructor check always
        // passes.
        return FinancialAmount(amount = amount + second.amount)
    }

    /**
     * Can substract two amounts, but can throw exception when result cant be showed in abstract financial terms
     * as positive value or zero
     */
    @Throws(AmountException.NegativeAmount::class)
    public operator fun minus(second: FinancialAmount): FinancialAmount {
        return FinancialAmount(amount = amount - second.amount)
    }

    /**
     * Can substract two amounts, but will return null instead exception when result can't be represented in
     * abstract financial terms as positive value or zero
     */
    public fun minusOrNull(second: FinancialAmount): FinancialAmount? {
        return try {
            // minus throws from the constructor's sign check; that exception is turned into null
            // here.
            minus(second)
        } catch (e: AmountException.NegativeAmount) {
            null
        }
    }

    /**
     * Can substract two amounts, but will return zero instead of result which can't be represented in
     * abstract financial terms as positive value of zero
     */
    public fun minusOrZero(second: FinancialAmount): FinancialAmount {
        val result = amount - second.amount
        // A negative difference yields zero instead of the exception that minus would throw.
        return if (result < BigDecimal.ZERO) {
            FinancialAmount(amount = BigDecimal.ZERO)
        } else {
            FinancialAmount(amount = amount - second.amount)
        }
    }

    /**
     * Can substract two amounts, but will return null instead of result which can't be represented in
     * abstract financial terms as positive value or zero. Manipulates the chosen provided [onError] function when
     * error occured
     */
    public fun minusOrError(
        second: FinancialAmount,
        onError: (AmountException.NegativeAmount) -> Unit
    ): FinancialAmount? {
        return try {
            minus(second)
        } catch (e: AmountException.NegativeAmount) {
            onError(e)
            null
        }
    }

    /**
     * Can substract two amounts and assign result to this instance of [FinancialAmount],
     * but can do nothing when result can't be represented in abstract financial terms
     * as positive value or zero
     */
    public fun minusAssignOrSkip(second: FinancialAmount) {
        try {
            // The check comes before the subtraction, so a skipped call leaves amount unchanged.
            // The exception is caught locally and never reaches the caller.
            if ((amount - second.amount) < BigDecimal.ZERO) {
                throw AmountException.NegativeAmount()
            }
            amount -= second.amount
        } catch (e: AmountException.NegativeAmount) {
            // skip
        }
    }
    /**
     * Can substract two amouts and assignt result to this instance of [FinancialAmount],
     * but will assign zero instead of result which can't be represented in
     * abstract finnacial terms as positive value or zero
     */
    public fun minusAssignOrZero(second: FinancialAmount) {
        // A negative difference exists only inside this method; it is clamped to zero before
        // returning.
        amount -= second.amount
        if (amount < BigDecimal.ZERO) {
            amount = BigDecimal.ZERO
        }
    }

    /**
     * Can substract two amounts and assignt result to this instance of [FinancialAmount],
     * but will manipulate the chosen provided [onError] function
     */
    public fun minusAssignOrError(
        second: FinancialAmount,
        onError: (AmountException.NegativeAmount) -> Unit
    ) {
        try {
            // The check comes before the subtraction, so amount is unchanged when onError runs.
            if ((amount - second.amount) < BigDecimal.ZERO) {
                throw AmountException.NegativeAmount()
            }
            amount -= second.amount

        } catch (e: AmountException.NegativeAmount) {
            onError(e)
        }
    }

    /**
     * Rewrite this instance value to sum of two elements
     */
    public operator fun plusAssign(second: FinancialAmount) {
        amount += second.amount
    }

    /**
     * Substract [second] amount from this one and assign result to this instance of [FinancialAmount]
     */
    @Throws(AmountException.NegativeAmount::class)
    public operator fun minusAssign(second: FinancialAmount) {
        amount -= second.amount
        checkGreaterThanZero()
    }

    /**
     * Can compare two amounts
     */
    public operator fun compareTo(second: FinancialAmount): Int {
        // Agrees with equals: values that differ only in scale compare as 0.
        return if (amount > second.amount) 1 else if (amount < second.amount) -1 else 0
    }

    /**
     * Compares with compareTo, so scale is ignored: 1.0 equals 1.00.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other is FinancialAmount && amount.compareTo(other.amount) == 0

    override fun toString(): String = "$amount"

    // Scale is left out as in equals, so 1.0 and 1.00 hash alike.
    override fun hashCode(): Int = amount.stripTrailingZeros().hashCode()

    /**
     * Returns new amount that contains only fractional part of current amount, essentially returning remainder of
     * dividing current amount by one ie. 1 becomes 0, and 1.25 will become 0.25
     *
     * @return new instance of the [FinancialAmount] with only fractional part
     */
    public fun getFractionalPart(): FinancialAmount {
        // The amount is never negative, so the remainder lies in [0, 1) and keeps the scale: 1.25
        // gives 0.25, 3.00 gives 0.00.
        return FinancialAmount(amount.remainder(BigDecimal.ONE))
    }

    /**
     * Returns new amount with only part of current amount, without fractional part,
     * for example 1.25 will return as 1, 1.00 will return as 1, 1.99 will return as 1
     *
     * @return new instance of the [FinancialAmount] with only whole part
     */
    @Throws(AmountException.NegativeAmount::class)
    public fun getWholePart(): FinancialAmount {
        // The fractional part never exceeds the amount, so the difference stays non-negative. The
        // scale is kept: 1.25 - 0.25 = 1.00.
        return minus(getFractionalPart())
    }

    /**
     * Returns the amount as [Double]
     */
    public fun toDouble(): Double = amount.toDouble()

    /**
     * Returns the amount as [BigDecimal]
     */
    public fun toBigDecimal(): BigDecimal = amount

    /**
     * Return formatted version of financial amount with provided [currency] and [locale]
     *
     * @param locale [Locale] instance e.g. `Locale("ru")`
     * @param currency [Currency] instance e.g. `Currency.getInstance("RUB")`
     * @param isNeedToRemoveFraction whether to remove fraction.
     * @return [String] formatted version of financial amount
     */
    public fun toFormatted(
        locale: Locale,
        currency: Currency,
        isNeedToRemoveFraction: Boolean = false
    ): String {
        return PriceFormatter.format(
            rawCurrency = currency,
            rawLocale = locale,
            rawAmount = amount,
            isNeedToRemoveFraction = isNeedToRemoveFraction,
        )
    }

    /**
     * Return formatted version of financial amount with provided [currency] and [localeTag]
     *
     * @param localeTag [String] instance e.g. "ru"
     * @param currency [Currency] instance e.g. `Currency.getInstance("RUB")`
     * @param isNeedToRemoveFraction whether to remove fraction.
     * @return [String] formatted version of financial amount
     */
    public fun toFormatted(
        localeTag: String,
        currency: Currency,
        isNeedToRemoveFraction: Boolean = false

    ): String {
        return PriceFormatter.format(
            rawCurrency = currency,
            rawLocale = Locale.forLanguageTag(localeTag),
            rawAmount = amount,
            isNeedToRemoveFraction = isNeedToRemoveFraction,
        )
    }

    /**
     * Return formatted version of financial amount with provided [currencyCode] and [locale]
     *
     * @param locale [Locale] instance e.g. `Locale("ru")`
     * @param currencyCode [String] instance e.g. "RUB"
     * @param isNeedToRemoveFraction whether to remove fraction.
     * @return [String] formatted version of financial amount
     */
    public fun toFormatted(
        locale: Locale,
        currencyCode: String,
        isNeedToRemoveFraction: Boolean = false
    ): String {
        return PriceFormatter.format(
            rawCurrency = Currency.getInstance(currencyCode),
            rawLocale = locale,
            rawAmount = amount,
            isNeedToRemoveFraction = isNeedToRemoveFraction,
        )
    }

    /**
     * Return formatted version of financial amount with provided [currencyCode] and [localeTag]
     *
     * @param localeTag [String] instance e.g. "ru"
     * @param currencyCode [String] instance e.g. "RUB"
     * @param isNeedToRemoveFraction whether to remove fraction.
     * @return [String] formatted version of financial amount
     */
    public fun toFormatted(
        localeTag: String,
        currencyCode: String,
        isNeedToRemoveFraction: Boolean = false
    ): String {
        return PriceFormatter.format(
            rawCurrency = Currency.getInstance(currencyCode),
            rawLocale = Locale.forLanguageTag(localeTag),
            rawAmount = amount,
            isNeedToRemoveFraction = isNeedToRemoveFraction,
        )
    }

    /**
     * Despite the name, zero passes; only values below zero throw. Every constructor and
     * minusAssign run this check.
     */
    private fun checkGreaterThanZero() {
        if (amount < BigDecimal.ZERO) {
            throw AmountException.NegativeAmount()
        }
    }

    /**
     * As the Parceler, the companion's write and create replace the default field-by-field
     * parcelling.
     */
    public companion object : Parceler<FinancialAmount> {

        /**
         * One instance shared by all callers, while amount is mutable; the assign operators must
         * not be applied to it.
         */
        public val ZERO: FinancialAmount = FinancialAmount(BigDecimal.ZERO)

        override fun FinancialAmount.write(parcel: Parcel, flags: Int) {
            // The string form keeps the exact unscaled value and scale, so parsing it with
            // BigDecimal(String) restores the same value.
            parcel.writeString(amount.toString())
        }

        override fun create(parcel: Parcel): FinancialAmount {
            // A fresh instance, since amounts are mutable
            return parcel.readString()?.toFinancialAmount() ?: FinancialAmount(BigDecimal.ZERO)
        }
    }
}
