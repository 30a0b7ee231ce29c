/*
 * Holds the request and response of handing a tokenized new card to a purchase. The response enums
 * keep the backend's string codes, and UNKNOWN carries a null code.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment

import com.yandex.pay.inapps.base.core.models.tokenization.TokenizedCardData
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.models.cards.PurchaseToken
import com.yandex.pay.inapps.core.network.models.trust.ServiceToken

/**
 * Only oAuthToken may be absent; the service token, purchase token and uid are always required.
 */
internal data class SupplyPaymentDataParams(
    val tokenizeResult: TokenizedCardData,
    val isCardBindAfterPayment: Boolean,
    val serviceToken: ServiceToken,
    val oAuthToken: OAuthToken?,
    val purchaseToken: PurchaseToken,
    val uid: String,
)

internal data class SupplyPaymentDataResponse(
    val status: Status,
    val messageCode: MessageCode,
) {
    enum class Status(val code: String?) { SUCCESS("SUCCESS"), FAIL("FAIL"), UNKNOWN(null) }

    enum class MessageCode(val code: String?) { EMPTY_PAYMENT_DATA("EMPTY_PAYMENT_DATA"), UNKNOWN(null) }
}
