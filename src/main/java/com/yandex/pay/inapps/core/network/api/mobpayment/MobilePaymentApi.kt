/*
 * Contract for the two mobile payment backend calls in card binding: supplying payment data and
 * starting tokenization. Each returns a Result, so callers handle failure without catching.
 */
package com.yandex.pay.inapps.core.network.api.mobpayment

import com.yandex.pay.inapps.core.network.models.frontback.InitPaymentTokenizationResponseDto
import com.yandex.pay.inapps.core.network.models.frontback.SupplyPaymentDataResponseDto
import com.yandex.pay.inapps.core.network.request.cardbinding.InitPaymentTokenizationRequest
import com.yandex.pay.inapps.core.network.request.cardbinding.SupplyPaymentDataRequest

/** The card-binding calls of the mobile payment backend. */
internal interface MobilePaymentApi {
    suspend fun supplyPaymentData(request: SupplyPaymentDataRequest): Result<SupplyPaymentDataResponseDto>

    suspend fun initVerification(request: InitPaymentTokenizationRequest): Result<InitPaymentTokenizationResponseDto>
}
