/*
 * Drives a payment from its order to its outcome. run loads the order and may stop early with a
 * billing email request. Otherwise it emits Loading and starts the transaction with params built
 * from the order and the Payment. follow then polls the backend once a second, and toState maps
 * each polled transaction to a state, dropping repeats. Any failed backend Result is rethrown by
 * getOrThrow and leaves run with that exception instead of an Error state.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.processors

import android.content.Context
import com.yandex.pay.inapps.base.core.models.cards.UserPaymentMethod
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.core.models.contacts.Field
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlDetails
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.models.split.SplitPlanConstructor
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.TransactionDto
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType
import com.yandex.pay.inapps.core.network.models.transaction.TransactionErrorDto
import com.yandex.pay.inapps.core.network.models.transaction.TransactionId
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import com.yandex.pay.inapps.domain.usecases.billingemail.GetBillingEmailUseCase
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.domain.usecases.transaction.models.BrowserData
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError.ErrorReasonCode.Code
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError.ErrorReasonCode.Code.Companion.toTransactionErrorCode
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend.BackendStartTransactionUseCase
import com.yandex.pay.inapps.feature.splitview.model.SplitPlan
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * What the processors share: loads the order, asks for a billing email the order needs and the
 * user lacks, starts the transaction and polls its status, emitting each challenge once, until it
 * succeeds or fails.
 */
internal class TransactionRunner @Inject constructor(
    @ApplicationContext private val context: Context,
    private val config: BaseConfig,
    private val api: YPayApi,
    private val startTransaction: BackendStartTransactionUseCase,
    private val orderDetailsRepository: OrderDetailsRepository,
    private val getBillingEmail: GetBillingEmailUseCase,
) {
    /**
     * Built by the processors. oAuth and methodType choose between V1 and V2 params, a null oAuth
     * means an anonymous payment, and splitPlan is set only for split payments.
     */
    class Payment(
        val methodId: TransactionParams.Id,
        val methodType: PaymentMethodType,
        val oAuth: OAuthToken?,
        val userPaymentMethod: UserPaymentMethod?,
        val plusTrial: PaymentInteractor.PlusTrial?,
        val splitPlan: SplitPlan? = null,
    )

    suspend fun run(collector: FlowCollector<TransactionState>, baseUrl: String, payment: Payment) {
        /**
         * A failed order load throws here, so the caller's flow fails without any TransactionState
         * being emitted.
         */
        val order = orderDetailsRepository.getData(OrderByUrlParams(orderUrl = baseUrl, authToken = payment.oAuth)).await().getOrThrow()
        // Only a signed-in user has an account or settings to take an email from.
        val billingEmail = payment.oAuth?.takeIf { Field.EMAIL in order.requiredFields.billingFields }?.let { token ->
            getBillingEmail.execute(token) ?: return collector.emit(TransactionState.BillingEmailRequest)
        }
        /**
         * billingEmail is null for an anonymous payment or for an order that does not require
         * EMAIL. If a signed-in user has no email, run has already returned with
         * BillingEmailRequest, so Loading is never emitted in that case.
         */
        collector.emit(TransactionState.Loading)
        /**
         * A failed start throws. The transaction id is the only thing follow needs from the
         * response.
         */
        val transactionId = startTransaction.execute(order.toParams(baseUrl, payment, billingEmail)).getOrThrow().transactionId
        follow(collector, transactionId, order, payment)
    }

    private suspend fun follow(collector: FlowCollector<TransactionState>, id: TransactionId, order: OrderByUrlDetails, payment: Payment) {
        // Holds the last emitted state, so a challenge seen on several polls is shown only once; a
        // null state never replaces it.
        var shown: TransactionState? = null
        while (true) {
            // Each pass makes a new check, and a failed check throws and ends the polling.
            // Statuses that toState does not handle map to null and are simply polled again.
            val state = api.checkTransaction(id).getOrThrow().transaction.toState(order, payment)
            // For example, polls that return ThreeDSChallenge(u), ThreeDSChallenge(u) and then
            // Success emit two states. Equality is structural, so a challenge with a new URL is
            // emitted again.
            if (state != null && state != shown) {
                shown = state
                collector.emit(state)
            }
            // shown only ever holds non-final states, so a final state is always emitted before
            // run returns.
            if (state is TransactionState.Success || state is TransactionState.Authorized || state is TransactionState.Error) return
            // There is no limit on the number of polls: the loop ends only on a final state, an
            // exception, or cancellation, since delay is cancellable.
            delay(POLL_INTERVAL)
        }
    }

    /**
     * Returns null when there is nothing new to show: an unknown status, or ACTION_REQUIRED with
     * none of the known params.
     */
    private fun TransactionDto.toState(order: OrderByUrlDetails, payment: Payment): TransactionState? = when (status) {
        "SUCCESS" -> TransactionState.Success(order.toData(payment))
        "AUTHORIZED" -> TransactionState.Authorized(order.toData(payment))
        "FAILED" -> TransactionState.Error(failure(reasonCode))
        "ACTION_REQUIRED" -> when {
            // The order of the branches sets the priority when several params are present: 3-D
            // Secure first, then the SBP QR code, a new card, a one-time code, and finally afs.
            cardChallengeParams != null -> TransactionState.ThreeDSChallenge(cardChallengeParams.url)
            sbpParams?.qrUrl != null -> TransactionState.NewSbpTokenRequest(sbpParams.qrUrl)
            // The amount and currency come from the order, because this state needs them and the
            // transaction is not read for them.
            newCardDataParams != null -> TransactionState.AddNewCardChallenge(
                purchaseToken = newCardDataParams.purchaseToken,
                isCardBindAvailable = newCardDataParams.isCardBindAvailable,
                orderAmount = order.cart.total,
                currencyCode = order.currencyCode.name,
            )
            (passportTfaChallengeParams ?: splitTfaChallengeParams) != null -> (passportTfaChallengeParams ?: splitTfaChallengeParams)!!
                .let { TransactionState.TfaCodeChallenge(it.operationId, it.phone) }
            afsChallengeParams != null -> TransactionState.Fingerprinting
            else -> null
        }
        else -> null
    }

    /** A decline of the card or bank may be retried with another method; an order that cannot be paid may not. */
    private fun failure(reasonCode: String?): TransactionError {
        // The raw reason code goes into the message, for example "Transaction failed: null" when
        // the backend sent none.
        val exception = IllegalStateException("Transaction failed: $reasonCode")
        // A null or unrecognised code falls back to Other, which carries no repeat flag.
        val code = TransactionErrorDto.ErrorReasonCode.Code.searchReasonCode(reasonCode)?.toTransactionErrorCode()
            ?: return TransactionError.Other(exception)
        // For example, ORDER_EXPIRED_ERROR gives canRepeatPayment false, while any other
        // recognised code gives true.
        return TransactionError.ErrorReasonCode(exception, code, canRepeatPayment = code !in FINAL_CODES)
    }

    /**
     * Builds the start request from the order's checkoutOrderId and prepayment flag, together with
     * the Payment and the billing email.
     */
    private fun OrderByUrlDetails.toParams(baseUrl: String, payment: Payment, billingEmail: String?): TransactionParams {
        // Only split payments get a constructor; every other payment passes null.
        val constructor = payment.splitPlan?.let { SplitPlanConstructor(it.constructorId.value) }
        // True only for a card payment without an id, which means the card processors when no
        // saved card is chosen; SBP and split payments never set it.
        val isNewCard = payment.methodId == TransactionParams.Id.Card(null)
        // For example, a signed-in card or split payment gets V1. SBP and every anonymous payment
        // get V2, which also carries the displayed discount slugs and the method type.
        return if (payment.oAuth != null && payment.methodType != PaymentMethodType.SBP) {
            TransactionParams.V1(checkoutOrderId, payment.methodId, browserData(), baseUrl, constructor, false, null,
                payment.plusTrial?.isToggleAccepted, isPrepayment, billingEmail, true, isNewCard, payment.oAuth)
        } else {
            TransactionParams.V2(checkoutOrderId, payment.methodId, browserData(), baseUrl, constructor, false, null,
                payment.plusTrial?.isToggleAccepted, isPrepayment, billingEmail, true, isNewCard, payment.oAuth,
                isAnonymousPayment = payment.oAuth == null, displayedDiscounts = extractDiscountSlugs().map { it.value },
                paymentMethodType = payment.methodType)
        }
    }

    /**
     * cashback is always null here, and the split discount is filled in only when the payment has
     * a split plan.
     */
    private fun OrderByUrlDetails.toData(payment: Payment) = TransactionState.TransactionData(
        orderId = orderId,
        currencyCode = currencyCode,
        merchantData = config.merchantData,
        cart = cart,
        isPrepayment = isPrepayment,
        cashback = null,
        splitDiscount = payment.splitPlan?.let { discounts?.discountMethods?.splitDiscount },
        splitPlan = payment.splitPlan,
        isToggleEnable = payment.plusTrial?.isToggleAccepted,
        userPaymentMethod = payment.userPaymentMethod,
        metadata = metadata,
    )

    private fun browserData(): BrowserData {
        // The window size is reported as the full display size, and the colour depth and
        // javaEnabled values are fixed.
        val metrics = context.resources.displayMetrics
        // The timezone is minutes behind UTC. For example, at UTC+3 the offset is 10,800,000 ms,
        // which divides to 180 and is negated to -180.
        return BrowserData(
            screenWidth = metrics.widthPixels,
            screenHeight = metrics.heightPixels,
            windowWidth = metrics.widthPixels,
            windowHeight = metrics.heightPixels,
            timezone = -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60_000,
            screenColorDepth = 24,
            language = Locale.getDefault().toLanguageTag(),
            javaEnabled = false,
        )
    }

    private companion object {
        /**
         * The fixed pause between status checks in follow.
         */
        val POLL_INTERVAL = 1.seconds
        /**
         * Only codes in this set turn canRepeatPayment off; every other recognised code allows a
         * retry.
         */
        val FINAL_CODES = setOf(Code.ORDER_EXPIRED_ERROR, Code.ORDER_TTL_REACHED, Code.ORDER_NOT_FOUND_ERROR, Code.REFUNDED, Code.PARTIALLY_REFUNDED)
    }
}
