/*
 * Holds the request and the reply for opening a new card's tokenization. The request names the
 * purchase, the tokens and the uid; the reply carries the uid, op, opId and loginId strings.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization

import com.yandex.pay.inapps.core.network.models.trust.ServiceToken
import com.yandex.pay.inapps.core.auth.model.OAuthToken

internal data class InitPaymentTokenizationDataParams(
    val purchaseToken: String,
    val oAuthToken: OAuthToken?,
    val serviceToken: ServiceToken,
    val uid: String,
)

internal data class InitPaymentTokenizationDataResponse(
    val uid: String,
    val op: String,
    val opId: String,
    val loginId: String,
)
