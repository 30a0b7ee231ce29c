/*
 * Holds the inputs for one payment transaction: the checkout order, the chosen card or SBP token,
 * browser data, the challenge return path, and split, credit, trial and prepayment options. The
 * interface declares the fields that V1 and V2 share. V2 also allows a null OAuth token and adds
 * an anonymous-payment flag, displayed discounts and a payment method type. The interface's
 * accessor functions return those V2-only values, or null for V1, so callers can read them without
 * checking which variant they hold.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.models

import com.yandex.pay.inapps.base.core.models.cards.UserSbpToken
import com.yandex.pay.inapps.base.core.models.split.SplitPlanConstructor
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.models.cards.CardId
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType

internal sealed interface TransactionParams {
    val checkoutOrderId: CheckoutOrderId
    val paymentMethodId: Id
    val browserData: BrowserData
    val challengeReturnPath: String
    val splitPlanConstructor: SplitPlanConstructor?

    val isCredlim: Boolean
    val creditLengthInMonths: Int?
    val plusTrial: Boolean?
    val isPrepayment: Boolean
    val billingEmail: String?
    val isIFrameless: Boolean
    val isNewCardPayment: Boolean

    // Only V2 carries these values; V1 always reports null.
    fun displayedDiscounts(): List<String>? = when (this) {
        is V1 -> null
        is V2 -> displayedDiscounts
    }

    fun isAnonymousPayments(): Boolean? = when (this) {
        is V1 -> null
        is V2 -> isAnonymousPayment
    }

    /**
     * Returns the enum constant's name rather than the PaymentMethodType itself, so callers always
     * get a String or null.
     */
    fun paymentMethodType(): String? = when (this) {
        is V1 -> null
        is V2 -> paymentMethodType.name
    }

    /**
     * Unlike V2, this variant requires a non-null OAuth token.
     */
    data class V1(
        override val checkoutOrderId: CheckoutOrderId,
        override val paymentMethodId: Id,
        override val browserData: BrowserData,
        override val challengeReturnPath: String,
        override val splitPlanConstructor: SplitPlanConstructor?,
        override val isCredlim: Boolean,
        override val creditLengthInMonths: Int?,
        override val plusTrial: Boolean?,
        override val isPrepayment: Boolean,
        override val billingEmail: String?,
        override val isIFrameless: Boolean,
        override val isNewCardPayment: Boolean,
        internal val oAuthToken: OAuthToken,
    ) : TransactionParams

    /**
     * Here the OAuth token may be null. The last three fields are reachable from the interface
     * only through the accessor functions above.
     */
    data class V2(
        override val checkoutOrderId: CheckoutOrderId,
        override val paymentMethodId: Id,
        override val browserData: BrowserData,
        override val challengeReturnPath: String,
        override val splitPlanConstructor: SplitPlanConstructor?,
        override val isCredlim: Boolean,
        override val creditLengthInMonths: Int?,
        override val plusTrial: Boolean?,
        override val isPrepayment: Boolean,
        override val billingEmail: String?,
        override val isIFrameless: Boolean,
        override val isNewCardPayment: Boolean,
        internal val oAuthToken: OAuthToken?,
        val isAnonymousPayment: Boolean?,
        val displayedDiscounts: List<String>?,
        val paymentMethodType: PaymentMethodType,
    ) : TransactionParams

    /**
     * Identifies which kind of payment method is used. Both cases allow a null id, so Card(null)
     * still marks a card payment that has no card id.
     */
    sealed interface Id {
        data class Card(
            val cardId: CardId?,
        ) : Id

        data class Sbp(
            val userSbpTokenId: UserSbpToken.Id?,
        ) : Id
    }
}
