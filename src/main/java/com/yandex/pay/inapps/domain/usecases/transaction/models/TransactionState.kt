/*
 * A sealed hierarchy of every state a payment run can be in. TransactionRunner emits these states
 * as it polls the backend. Challenge states carry what the matching screen needs, and final states
 * carry TransactionData for the result screen.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.models

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.Metadata
import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.core.models.cards.UserPaymentMethod
import com.yandex.pay.inapps.base.core.models.cashback.SingleCashback
import com.yandex.pay.inapps.base.core.models.discounts.Discounts
import com.yandex.pay.inapps.base.core.models.renderdetails.Cart
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.feature.splitview.model.SplitPlan

/** One payment attempt: NotStarted until a run begins, Initial when it does, then its steps. */
public sealed class TransactionState {
    /**
     * TransactionRunner never emits this state; it describes the time before any run.
     */
    public object NotStarted : TransactionState()

    public object Initial : TransactionState()

    /**
     * Emitted once the order is loaded and the billing email check has passed, just before the
     * transaction is started.
     */
    public object Loading : TransactionState()

    /**
     * Emitted when a polled transaction carries afsChallengeParams and none of the challenges
     * checked before it.
     */
    public object Fingerprinting : TransactionState()

    public data class ThreeDSChallenge(val url: String) : TransactionState()

    /**
     * Both fields may be null. The runner fills them from the passport challenge if there is one,
     * and from the split challenge otherwise.
     */
    public data class TfaCodeChallenge(val operationId: String?, val phone: String?) : TransactionState()

    /**
     * Ends a run before any transaction starts: the order requires an email and the signed-in user
     * has none.
     */
    public object BillingEmailRequest : TransactionState()

    public data class NewSbpTokenRequest(val qrUrl: String) : TransactionState()

    /**
     * orderAmount and currencyCode are taken from the loaded order, not from the transaction;
     * currencyCode is the enum constant's name.
     */
    public data class AddNewCardChallenge(
        val purchaseToken: String,
        val isCardBindAvailable: Boolean,
        val orderAmount: FinancialAmount,
        val currencyCode: String,
    ) : TransactionState()

    /**
     * Authorized, Success and Error are the states that end the runner's polling loop.
     */
    public data class Authorized(val data: TransactionData) : TransactionState()

    public data class Success(val data: TransactionData) : TransactionState()

    /**
     * data stays null when the runner builds an Error from a FAILED status.
     */
    public data class Error(val exception: TransactionError, val data: TransactionData? = null) : TransactionState()

    /** What the success screen shows of a paid order. */
    public data class TransactionData internal constructor(
        val orderId: OrderId,
        val currencyCode: CurrencyCode,
        val merchantData: MerchantData,
        internal val cart: Cart,
        val isPrepayment: Boolean,
        internal val cashback: SingleCashback?,
        internal val splitDiscount: Discounts.DiscountMethod?,
        val splitPlan: SplitPlan?,
        val isToggleEnable: Boolean?,
        val userPaymentMethod: UserPaymentMethod?,
        val metadata: Metadata?,
    )
}
