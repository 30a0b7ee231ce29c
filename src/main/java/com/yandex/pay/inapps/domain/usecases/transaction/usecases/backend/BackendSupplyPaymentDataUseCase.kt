/*
 * Sends the result of card tokenization to the mobile payment API as a new card payment method for
 * a purchase. The status and message code of the reply are then turned into enum values.
 * transformRequest builds the SupplyPaymentDataRequestParams that performRequest wraps into a
 * SupplyPaymentDataRequest, and transformResponse reads the DTO carried in performRequest's
 * Result. A code that no enum entry matches becomes UNKNOWN instead of failing.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend

import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.mobpayment.MobilePaymentApi
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataRequestParams
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataResponseDto
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataRequestDto
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataRequestDto.NewCard
import com.yandex.pay.inapps.core.network.request.cardbinding.SupplyPaymentDataRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment.SupplyPaymentDataParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment.SupplyPaymentDataResponse
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.SupplyPaymentDataUseCase
import javax.inject.Inject

internal class BackendSupplyPaymentDataUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val frontbackApi: MobilePaymentApi,
) : BackendUseCase<SupplyPaymentDataParams, SupplyPaymentDataRequestParams, SupplyPaymentDataResponseDto, SupplyPaymentDataResponse>(dispatchers), SupplyPaymentDataUseCase {

    /**
     * The payment method is always a NewCard with a fixed type string. pmd and psd come from the
     * tokenize result, and bind carries the flag for binding the card after payment. The OAuth
     * token is unwrapped with a safe call, so a missing token stays null.
     */
    override fun transformRequest(params: SupplyPaymentDataParams): SupplyPaymentDataRequestParams {
        return SupplyPaymentDataRequestParams(
            dto = SupplyPaymentDataRequestDto(
                purchaseToken = params.purchaseToken,
                paymentMethod = NewCard(
                    type = "new_card",
                    pmd = params.tokenizeResult.pmd,
                    psd = params.tokenizeResult.psd,
                    bind = params.isCardBindAfterPayment,
                ),
            ),
            uid = params.uid,
            oAuthToken = params.oAuthToken?.value,
            serviceToken = params.serviceToken,
        )
    }

    override suspend fun performRequest(request: SupplyPaymentDataRequestParams): Result<SupplyPaymentDataResponseDto> {
        // Copies each field one to one into SupplyPaymentDataRequest and returns the Result from
        // supplyPaymentData unchanged.
        return frontbackApi.supplyPaymentData(
            request = SupplyPaymentDataRequest(
                uid = request.uid,
                serviceToken = request.serviceToken,
                supplyPaymentDataRequestDto = request.dto,
                oAuthToken = request.oAuthToken,
            )
        )
    }

    override fun transformResponse(
        response: SupplyPaymentDataResponseDto
    ): SupplyPaymentDataResponse {
        // Each enum is searched linearly over its values(), and the first entry whose code equals
        // the response value is chosen. A value that no entry matches falls back to UNKNOWN. The
        // two lookups are independent, so an unmatched status gives Status.UNKNOWN while the
        // message code can still resolve to a real entry.
        return SupplyPaymentDataResponse(
            status = SupplyPaymentDataResponse.Status.values()
                .let { values ->
                    values.find { status -> status.code == response.status }
                }
                ?: SupplyPaymentDataResponse.Status.UNKNOWN,
            messageCode = SupplyPaymentDataResponse.MessageCode.values()
                .let { values ->
                    values.find { code -> code.code == response.messageCode }
                }
                ?: SupplyPaymentDataResponse.MessageCode.UNKNOWN,
        )
    }
}
