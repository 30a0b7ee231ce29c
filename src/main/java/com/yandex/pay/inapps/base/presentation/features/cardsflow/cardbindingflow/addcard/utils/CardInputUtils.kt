/*
 * Recognises a card network from a number's leading digits and uses it to format the number and
 * pick the network logo; ValidationFacade uses the same lookup for its checks. CardScheme.of is
 * that shared lookup. The expiry formatter keeps the "MM/YY" text that the parser reads.
 */
package com.yandex.pay.inapps.base.presentation.features.cardsflow.cardbindingflow.addcard.utils

import android.text.Editable
import androidx.annotation.DrawableRes
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.CardNumber
import com.yandex.pay.inapps.base.presentation.views.cardbinding.contract.ExpiryDate
import com.yandex.pay.inapps.core.design.R as DesignR
import javax.inject.Inject

/** The card networks told apart by the number's first digits, with their lengths and CVV length. */
internal enum class CardScheme(prefix: String, val lengths: IntRange, @DrawableRes val image: Int, val cvvLength: Int = 3) {
    AMEX("3[47]", 15..15, DesignR.drawable.ypay_ic_card_network_amex, cvvLength = 4),
    JCB("35(2[89]|[3-8])", 16..19, DesignR.drawable.ypay_ic_card_network_jcb),
    VISA("4", 13..19, DesignR.drawable.ypay_ic_card_network_visa),
    MIR("220[0-4]", 16..19, DesignR.drawable.ypay_ic_card_network_unknown),
    MASTERCARD("5[1-5]|2(22[1-9]|2[3-9]|[3-6]|7[01]|720)", 16..16, DesignR.drawable.ypay_ic_card_network_mastercard),
    /**
     * Must stay before MAESTRO, whose prefix 6 also matches; of returns the first match, so 6211
     * gives UNIONPAY and 6011 gives MAESTRO.
     */
    UNIONPAY("62", 16..19, DesignR.drawable.ypay_ic_card_network_unionpay),
    MAESTRO("5[06-8]|6", 12..19, DesignR.drawable.ypay_ic_card_network_maestro);

    /**
     * The parentheses make ^ anchor every alternative; without them, MASTERCARD's second branch
     * could match a 2 anywhere in the number.
     */
    private val regex = Regex("^($prefix)")

    companion object {
        val DEFAULT_LENGTHS = 16..19

        fun of(number: CardNumber): CardScheme? = entries.firstOrNull { it.regex.containsMatchIn(number.digits) }
    }
}

/** Groups the digits by four (American Express: 4-6-5), at most 19 digits. */
internal class CardNumberFormatter @Inject constructor() {
    fun format(input: String): String {
        val digits = input.filter(Char::isDigit).take(19)
        // Five groups of four cover the 19-digit cap. The AMEX groups total 15, so any further
        // digits typed after an AMEX prefix are dropped from the text.
        val groups = if (CardScheme.of(CardNumber(digits)) == CardScheme.AMEX) listOf(4, 6, 5) else List(5) { 4 }
        var rest = digits
        // Each group takes what is left and empty groups are skipped, so 411111 becomes 4111 11
        // and 378282246310005 becomes 3782 822463 10005.
        return groups.mapNotNull { size -> rest.take(size).ifEmpty { null }.also { rest = rest.drop(size) } }.joinToString(" ")
    }
}

/** Keeps the expiry field in "MM/YY" form while it is typed. */
internal class ExpirationDateFormatter @Inject constructor() {
    fun formatContent(editable: Editable, changeWasAddition: Boolean) {
        // a first digit above 1 can only be a month with a leading zero
        val digits = editable.filter(Char::isDigit).take(4).toString()
            .let { if (changeWasAddition && it.length == 1 && it[0] > '1') "0$it" else it }
        // On deletion, two digits stay without the slash, so backspacing over 12/ leaves 12
        // instead of putting the slash back; a first digit of 3 becomes 03/.
        val text = if (digits.length > 2 || digits.length == 2 && changeWasAddition) digits.take(2) + "/" + digits.drop(2) else digits
        if (text != editable.toString()) editable.replace(0, editable.length, text)
    }
}

/**
 * Only an exact two-digit/two-digit text parses, so 12/3 or 1/25 give Empty; the month range is
 * checked by ValidationFacade, not here.
 */
internal class ExpirationDateParser @Inject constructor() {
    fun parseExpiryDate(text: String): ExpiryDate = Regex("(\\d{2})/(\\d{2})").matchEntire(text)
        ?.let { ExpiryDate.NonEmpty(month = it.groupValues[1].toInt(), year = it.groupValues[2].toInt()) }
        ?: ExpiryDate.Empty
}

/** The network's logo for a number; null while nothing is typed. */
internal class NetworkImageFacade @Inject constructor() {
    /**
     * A typed number with no matching scheme still gets the unknown logo, which MIR also uses.
     */
    @DrawableRes
    fun getCardNetworkImage(number: CardNumber): Int? =
        if (number.digits.isEmpty()) null else CardScheme.of(number)?.image ?: DesignR.drawable.ypay_ic_card_network_unknown
}
