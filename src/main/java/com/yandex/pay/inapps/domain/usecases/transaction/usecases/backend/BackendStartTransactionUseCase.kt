/*
 * Starts a payment transaction through YPayApi and calls the V1 or the V2 endpoint depending on
 * the subtype of TransactionParams. transformRequest returns the original params paired with the
 * built body DTO. performRequest needs the params' subtype, checkout order id and OAuth token, and
 * the DTO it builds does not hold them. The reply is reduced to a transaction id with no web view
 * URL. Unlike the two mobile payment use cases, this class implements no separate use case
 * interface.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend

import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.BillingContactDto
import com.yandex.pay.inapps.core.network.models.BrowserDataDto
import com.yandex.pay.inapps.core.network.models.CashbackSigIntDto
import com.yandex.pay.inapps.core.network.models.MinusTrialsDto
import com.yandex.pay.inapps.core.network.models.StartTransactionRequestDto
import com.yandex.pay.inapps.core.network.models.StartTransactionResponseDto
import com.yandex.pay.inapps.core.network.models.cards.SbpTokenId
import com.yandex.pay.inapps.core.network.request.transaction.StartTransactionRequest
import com.yandex.pay.inapps.core.network.request.transaction.StartV2TransactionRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.domain.usecases.transaction.models.BrowserData
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionDetails
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionParams
import javax.inject.Inject

internal class BackendStartTransactionUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
) : BackendUseCase<TransactionParams, Pair<TransactionParams, StartTransactionRequestDto>, StartTransactionResponseDto, TransactionDetails>(
    dispatchers
) {

    override fun transformRequest(
        params: TransactionParams
    ): Pair<TransactionParams, StartTransactionRequestDto> {
        // cardId is set only when the payment method id is a Card. sbpTokenId is set only for an
        // Sbp id whose userSbpTokenId is non-null, and that value is rewrapped as an SbpTokenId.
        // Any other case leaves the field null. For example, an Sbp id with a null userSbpTokenId
        // leaves both fields null.
        return params to StartTransactionRequestDto(
            cardId = params.paymentMethodId.let { it as? TransactionParams.Id.Card }?.cardId,
            sbpTokenId = params.paymentMethodId.let { it as? TransactionParams.Id.Sbp }
                ?.userSbpTokenId?.let { SbpTokenId(it.value) },
            browserDataDto = params.browserData.toDto(),
            challengeReturnPath = params.challengeReturnPath,
            cashbackSigIntent = params.plusTrial?.let { CashbackSigIntDto(minusTrials = MinusTrialsDto(it)) },
            splitConstructor = params.splitPlanConstructor?.value.orEmpty(),
            isCredlim = params.isCredlim,
            isPrepayment = params.isPrepayment,
            isIFrameless = params.isIFrameless,
            creditLengthInMonths = params.creditLengthInMonths,
            billingContact = params.billingEmail?.let { BillingContactDto(it) },
            isNewCardPayment = params.isNewCardPayment,
            isAnonymousPayment = params.isAnonymousPayments(),
            paymentMethodType = params.paymentMethodType(),
            displayedDiscounts = params.displayedDiscounts(),
        )
    }

    override suspend fun performRequest(
        request: Pair<TransactionParams, StartTransactionRequestDto>
    ): Result<StartTransactionResponseDto> {
        // There is no else branch, so the compiler accepts this when only because V1 and V2 cover
        // every TransactionParams. A new subtype would stop it from compiling. Both branches build
        // their request from the same three values, and only the API method differs.
        return when (val transactionParams = request.first) {
            is TransactionParams.V1 -> api.startTransaction(
                request = StartTransactionRequest(
                    checkoutToken = transactionParams.checkoutOrderId,
                    dto = request.second,
                    oAuthToken = transactionParams.oAuthToken,
                )
            )
            is TransactionParams.V2 -> api.startV2Transaction(
                request = StartV2TransactionRequest(
                    checkoutToken = transactionParams.checkoutOrderId,
                    dto = request.second,
                    oAuthToken = transactionParams.oAuthToken,
                )
            )
        }
    }

    override fun transformResponse(
        response: StartTransactionResponseDto
    ): TransactionDetails {
        // Only the transaction id is taken from the response. webViewUrl is always null from this
        // use case.
        return TransactionDetails(
            transactionId = response.transaction.transactionId,
            webViewUrl = null
        )
    }

    /**
     * Copies the browser data field by field. The domain timezone becomes the DTO timeZone.
     */
    private fun BrowserData.toDto(): BrowserDataDto {
        return BrowserDataDto(
            screenWidth = screenWidth,
            screenHeight = screenHeight,
            windowWidth = windowWidth,
            windowHeight = windowHeight,
            timeZone = timezone,
            screenColorDepth = screenColorDepth,
            language = language,
            javaEnabled = javaEnabled,
        )
    }
}
