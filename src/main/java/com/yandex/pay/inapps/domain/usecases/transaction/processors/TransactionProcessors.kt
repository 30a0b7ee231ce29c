/*
 * Five processors turn a chosen payment method into a TransactionRunner.Payment and hand it, along
 * with the collector and the order URL, to the shared runner. The signed-in processors look up the
 * saved card or SBP token among the user's payment methods, so that the result data can include
 * it. The anonymous processors pass no OAuth token and no method id. Only the split processor
 * passes a split plan and the SPLIT method type.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.processors

import com.yandex.pay.inapps.base.core.models.cards.UserCard
import com.yandex.pay.inapps.base.core.models.cards.UserSbpToken
import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.models.cards.CardId
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor.PlusTrial
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.domain.usecases.transaction.processors.TransactionRunner.Payment
import com.yandex.pay.inapps.feature.splitview.model.SplitPlan
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector

/** A signed-in user's card payment; a null card id is a card not saved yet. */
internal class CardTransactionProcessor @Inject constructor(
    private val runner: TransactionRunner,
    private val userPaymentMethods: UserPaymentMethodsRepository,
) {
    data class Data(val cardId: String?, val oAuth: OAuthToken)

    suspend fun process(collector: FlowCollector<TransactionState>, baseUrl: String, data: Data, maybePlusTrial: PlusTrial?) {
        /**
         * A failed load or an id that is not in the list leaves card null, but the payment still
         * runs with that id. The pay card, when present, is searched before the user's cards.
         */
        val card = data.cardId?.let { id ->
            userPaymentMethods.getData(data.oAuth).await().getOrNull()?.let { listOfNotNull(it.payCard) + it.userCards }?.find { it.id == id }
        }
        /**
         * A null cardId becomes Card(null), which the runner compares against to set isNewCard.
         */
        runner.run(collector, baseUrl, Payment(TransactionParams.Id.Card(data.cardId?.let(::CardId)), PaymentMethodType.CARD, data.oAuth, card, maybePlusTrial))
    }
}

/** A card payment without a user. */
internal class CardAnonymousTransactionProcessor @Inject constructor(private val runner: TransactionRunner) {
    object Data

    /**
     * With no OAuth token, the runner skips the billing email step and builds V2 params with
     * isAnonymousPayment set.
     */
    suspend fun process(collector: FlowCollector<TransactionState>, baseUrl: String, data: Data, maybePlusTrial: PlusTrial?) =
        runner.run(collector, baseUrl, Payment(TransactionParams.Id.Card(null), PaymentMethodType.CARD, null, null, maybePlusTrial))
}

/** A signed-in user's SBP payment; a null token id links a new bank account. */
internal class SbpFullPaymentTransactionProcessor @Inject constructor(
    private val runner: TransactionRunner,
    private val userPaymentMethods: UserPaymentMethodsRepository,
) {
    data class Data(val tokenId: String?, val oAuth: OAuthToken)

    suspend fun process(collector: FlowCollector<TransactionState>, baseUrl: String, data: Data, maybePlusTrial: PlusTrial?) {
        /**
         * As with cards, a failed load or a token that is not found leaves token null while its id
         * is still sent.
         */
        val token = data.tokenId?.let { id -> userPaymentMethods.getData(data.oAuth).await().getOrNull()?.userSbpTokens?.find { it.id == id } }
        /**
         * SBP payments always get V2 params in the runner, even when the user is signed in.
         */
        runner.run(collector, baseUrl, Payment(TransactionParams.Id.Sbp(data.tokenId?.let { UserSbpToken.Id(it) }), PaymentMethodType.SBP, data.oAuth, token, maybePlusTrial))
    }
}

/** An SBP payment without a user. */
internal class SbpAnonymousTransactionProcessor @Inject constructor(private val runner: TransactionRunner) {
    object Data

    /**
     * With Sbp(null) and no OAuth token, the runner builds V2 params marked as anonymous.
     */
    suspend fun process(collector: FlowCollector<TransactionState>, baseUrl: String, data: Data, maybePlusTrial: PlusTrial?) =
        runner.run(collector, baseUrl, Payment(TransactionParams.Id.Sbp(null), PaymentMethodType.SBP, null, null, maybePlusTrial))
}

/** A split (instalment) payment with a signed-in user's card. */
internal class SplitTransactionProcessor @Inject constructor(private val runner: TransactionRunner) {
    /**
     * The card is already a UserCard, so no lookup is needed and its id is always sent.
     */
    data class Data(val splitPlan: SplitPlan, val card: UserCard, val oAuth: OAuthToken)

    /**
     * The split plan also gives the transaction params a SplitPlanConstructor and lets the split
     * discount into the result data.
     */
    suspend fun process(collector: FlowCollector<TransactionState>, baseUrl: String, data: Data, plusTrial: PlusTrial?) =
        runner.run(collector, baseUrl, Payment(TransactionParams.Id.Card(CardId(data.card.id)), PaymentMethodType.SPLIT, data.oAuth, data.card, plusTrial, data.splitPlan))
}
