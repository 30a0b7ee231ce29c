/*
 * Calls that save user settings and start or check a payment transaction. The start calls leave
 * isUserRequest false. Instead, each carries its own token and adds the Authorization header
 * itself: the V1 call always does, the V2 call only when it has a token. The check is a GET by
 * transaction id with no body.
 */
package com.yandex.pay.inapps.core.network.request.transaction

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.StartTransactionRequestDto
import com.yandex.pay.inapps.core.network.models.UserSettingsDto
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId
import com.yandex.pay.inapps.core.network.models.transaction.TransactionId
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject

/**
 * The positional true is isUserRequest, so the session token goes with this call.
 */
internal class SetUserSettingsRequest(userSettings: UserSettingsDto) :
    SimpleRequest("set_user_settings", "api/v1/user/settings", RestMethod.POST, userSettings.toJsonObject(), true)

/** Starts a payment of the order; the V1 call needs a signed-in user. */
internal class StartTransactionRequest(
    checkoutToken: CheckoutOrderId,
    dto: StartTransactionRequestDto,
    private val oAuthToken: OAuthToken,
) : SimpleRequest("start_transaction", "api/v1/orders/${checkoutToken.value}/transactions", RestMethod.POST, dto.toJsonObject()) {
    /**
     * Starts from an empty map, so Authorization is the only extra header.
     */
    override fun additionalHeaders(): Map<String, String> = addAuthorization(emptyMap(), oAuthToken)
}

/** Starts a payment of the order; anonymous when there is no token. */
internal class StartV2TransactionRequest(
    checkoutToken: CheckoutOrderId,
    dto: StartTransactionRequestDto,
    private val oAuthToken: OAuthToken?,
) : SimpleRequest("start_transaction_v2", "api/v2/orders/${checkoutToken.value}/transactions", RestMethod.POST, dto.toJsonObject()) {
    /**
     * Uses the same single-header map as V1 whenever a token is present.
     */
    override fun additionalHeaders(): Map<String, String> =
        oAuthToken?.let { addAuthorization(emptyMap(), it) } ?: emptyMap()
}

/** The current state of a started transaction. */
internal class CheckTransactionRequest(transactionId: TransactionId) :
    SimpleRequest("check_transaction", "api/v1/transactions/${transactionId.value}")
