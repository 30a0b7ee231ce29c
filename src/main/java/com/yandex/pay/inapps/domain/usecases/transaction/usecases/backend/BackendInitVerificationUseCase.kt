/*
 * Starts card tokenization verification through the mobile payment API and keeps only the
 * tokenization context of the reply. The three overrides line up with the BackendUseCase type
 * parameters: transformRequest builds the InitPaymentTokenizationRequestParams that performRequest
 * takes, and performRequest returns a Result of the DTO type that transformResponse reads. The
 * dispatchers are only passed on to the base class, and the class is exposed as
 * InitVerificationUseCase.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend

import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.mobpayment.MobilePaymentApi
import com.yandex.pay.inapps.core.network.models.frontback.InitPaymentTokenizationRequestDto
import com.yandex.pay.inapps.core.network.models.frontback.InitPaymentTokenizationRequestParams
import com.yandex.pay.inapps.core.network.models.frontback.InitPaymentTokenizationResponseDto
import com.yandex.pay.inapps.core.network.request.cardbinding.InitPaymentTokenizationRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization.InitPaymentTokenizationDataParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization.InitPaymentTokenizationDataResponse
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.InitVerificationUseCase
import javax.inject.Inject

internal class BackendInitVerificationUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val frontbackApi: MobilePaymentApi,
) : BackendUseCase<InitPaymentTokenizationDataParams, InitPaymentTokenizationRequestParams, InitPaymentTokenizationResponseDto, InitPaymentTokenizationDataResponse>(dispatchers), InitVerificationUseCase {

    /**
     * Only the purchase token goes into the body DTO. The service token, uid and OAuth token are
     * carried beside it in the request params. The OAuth token is unwrapped to its raw value with
     * a safe call, so a missing token stays null instead of failing.
     */
    override fun transformRequest(params: InitPaymentTokenizationDataParams): InitPaymentTokenizationRequestParams {
        return InitPaymentTokenizationRequestParams(
            serviceToken = params.serviceToken,
            dto = InitPaymentTokenizationRequestDto(
                purchaseToken = params.purchaseToken,
            ),
            uid = params.uid,
            oAuthToken = params.oAuthToken?.value,
        )
    }

    override suspend fun performRequest(
        request: InitPaymentTokenizationRequestParams
    ): Result<InitPaymentTokenizationResponseDto> {
        // Copies each field one to one into InitPaymentTokenizationRequest. The Result from
        // initVerification is returned as it is, so both success and failure reach the caller
        // unchanged.
        return frontbackApi.initVerification(
            request = InitPaymentTokenizationRequest(
                initPaymentTokenizationRequestDto = request.dto,
                serviceToken = request.serviceToken,
                uid = request.uid,
                oAuthToken = request.oAuthToken,
            )
        )
    }

    override fun transformResponse(
        response: InitPaymentTokenizationResponseDto
    ): InitPaymentTokenizationDataResponse {
        // Reads nothing but tokenizationContext from the response. Its uid, op, opId and loginId
        // are copied without any checks or defaults.
        return InitPaymentTokenizationDataResponse(
            uid = response.tokenizationContext.uid,
            op = response.tokenizationContext.op,
            opId = response.tokenizationContext.opId,
            loginId = response.tokenizationContext.loginId,
        )
    }
}
