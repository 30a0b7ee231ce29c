/*
 * Describes the call that turns raw card details, an operation context and tokens into tokenized
 * card data.
 */
package com.yandex.pay.inapps.base.core.usecases.cardtokenization

import com.yandex.pay.inapps.base.core.models.tokenization.TokenizedCardData
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken

/** Sends raw card data for tokenization; only pmd and psd come back. */
internal interface CardTokenizationUseCase {
    suspend fun execute(params: Data): Result<TokenizedCardData>

    /**
     * oauthToken may be null, while serviceToken is always required.
     */
    data class Data(
        val card: Card,
        val context: Context,
        val oauthToken: OAuthToken?,
        val serviceToken: ServiceToken,
    ) {
        /** [expYear] is "20yy", [expMonth] zero-padded. */
        data class Card(val pan: String, val expYear: String, val expMonth: String, val cvc: String)

        // Context carries the user and operation identifiers sent along with the card.
        data class Context(val uid: String, val loginId: String, val operationId: String, val operation: String)
    }
}
