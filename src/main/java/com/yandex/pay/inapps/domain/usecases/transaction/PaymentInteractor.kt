/*
 * Declares the contract for running a payment: a caller builds a Method (a card, an SBP token or a
 * split plan), adds an optional PlusTrial choice and a payment URL, and passes them to
 * processPayment, which emits TransactionState updates as a Flow. transactionState exposes the
 * current state as a StateFlow, and reset is the third entry point. Every Method variant that
 * takes data has a private constructor, so instances come only from the companion invoke
 * functions.
 */
package com.yandex.pay.inapps.domain.usecases.transaction

import com.yandex.pay.inapps.base.core.models.cards.UserCard
import com.yandex.pay.inapps.base.core.repositories.split.ISelectedSplitPlanRepository
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.feature.splitview.model.SplitPlan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

public interface PaymentInteractor {

    public sealed interface Method {

        /**
         * Each variant sets oAuthToken and userCardId differently: AuthorizedCard has both,
         * AuthorizedNewCard has a token with no card id yet, and Anonymous has neither.
         */
        public sealed interface Card : Method {

            public val oAuthToken: OAuthToken?

            public val userCardId: String?

            public data class AuthorizedCard
            private constructor(
                override val userCardId: String,
                override val oAuthToken: OAuthToken,
            ) : Card {
                public companion object {
                    /**
                     * Because the constructor is private, this invoke is the only way to build the
                     * class from outside, so callers write AuthorizedCard(cardId, token).
                     */
                    public operator fun invoke(cardId: String, token: OAuthToken): AuthorizedCard = AuthorizedCard(userCardId = cardId, oAuthToken = token)
                }
            }

            public data class AuthorizedNewCard
            private constructor(
                override val oAuthToken: OAuthToken,
            ) : Card {
                public companion object {
                    public operator fun invoke(token: OAuthToken): AuthorizedNewCard = AuthorizedNewCard(oAuthToken = token)
                }

                // Declared in the body rather than the constructor, so data-class equals,
                // hashCode, copy and toString ignore it; it starts null and only this class can
                // set it.
                override var userCardId: String? = null
                    private set
            }

            /**
             * A singleton, so every anonymous card payment shares this one instance with no token
             * or card id.
             */
            public object Anonymous : Card {
                override val oAuthToken: OAuthToken? = null
                override val userCardId: String? = null
            }
        }

        public sealed interface Sbp : Method {

            public val oAuthToken: OAuthToken?

            public val userSbpTokenId: String?

            public data class AuthorizedSbpToken
            private constructor(
                override val userSbpTokenId: String,
                override val oAuthToken: OAuthToken,
            ) : Sbp {
                public companion object {
                    public operator fun invoke(sbpTokenId: String, token: OAuthToken): AuthorizedSbpToken = AuthorizedSbpToken(userSbpTokenId = sbpTokenId, oAuthToken = token)
                }
            }

            public data class AuthorizedNewSbpToken
            private constructor(
                override val oAuthToken: OAuthToken,
            ) : Sbp {
                public companion object {
                    public operator fun invoke(token: OAuthToken): AuthorizedNewSbpToken = AuthorizedNewSbpToken(oAuthToken = token)
                }

                // Kept out of the constructor, like the card id in AuthorizedNewCard, so
                // data-class equality ignores it; it starts null and is settable only inside the
                // class.
                override var userSbpTokenId: String? = null
                    private set
            }

            public object Anonymous : Sbp {
                override val oAuthToken: OAuthToken? = null
                override val userSbpTokenId: String? = null
            }
        }

        sealed interface Split : Method {
            val splitPlan: SplitPlan

            /**
             * Payment method for an authorized user via split plan.
             */
            public data class AuthorizedWithCard
            private constructor(
                val userCard: UserCard,
                override val splitPlan: SplitPlan,
                val oAuthToken: OAuthToken,
            ) : Split {
                public companion object {
                    /** Pays with the plan of [plans] chosen in [selectedSplitPlan], else with the first one. */
                    public operator fun invoke(
                        userCard: UserCard,
                        plans: List<SplitPlan>,
                        selectedSplitPlan: ISelectedSplitPlanRepository,
                        oAuthToken: OAuthToken,
                    ): AuthorizedWithCard = AuthorizedWithCard(
                        userCard = userCard,
                        splitPlan = plans.find { it.constructorId == selectedSplitPlan.getSelectedSplitPlanConstructor() } ?: plans.first(),
                        oAuthToken = oAuthToken,
                    )
                }
            }
        }
    }

    /**
     * Both the flag and the PlusTrial passed to processPayment may be null, giving separate
     * no-trial and undecided cases.
     */
    public data class PlusTrial(
        public val isToggleAccepted: Boolean?,
    )

    public fun processPayment(
        userPaymentMethod: Method,
        plusTrial: PlusTrial?,
        paymentUrl: String,
    ): Flow<TransactionState>

    /**
     * A StateFlow always holds a value, so a new collector receives the latest TransactionState at
     * once.
     */
    public fun transactionState(): StateFlow<TransactionState>

    public fun reset()
}
