/*
 * Checks payment data by asking the backend which merchant owns the payment URL and comparing that
 * id with the merchant id in BaseConfig. validate dispatches on the PaymentData subtype, and only
 * the URL flow exists here.
 */
package com.yandex.pay.inapps.domain.usecases

import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.core.models.merchant.MerchantIdRequestParams
import com.yandex.pay.inapps.base.core.usecases.network.url.GetMerchantIdByUrlUseCase
import javax.inject.Inject

internal class PaymentDataValidatorImpl @Inject constructor(
    private val getMerchantIdByUrlUseCase: GetMerchantIdByUrlUseCase,
    private val baseConfig: BaseConfig,
) : PaymentDataValidator {

    override suspend fun validate(data: PaymentData): Boolean {
        // Because this when is used as an expression with no else branch, it must cover every
        // PaymentData subtype, so adding one requires a new branch here.
        return when (data) {
            is PaymentData.PaymentUrlFlowData -> validateUrlData(data)
        }
    }

    private suspend fun validateUrlData(data: PaymentData.PaymentUrlFlowData): Boolean {
        val result = getMerchantIdByUrlUseCase.execute(MerchantIdRequestParams(data.paymentUrl))
        // Validation fails on a request error as well as on a merchant id mismatch
        return result.getOrNull()?.merchantId?.value == baseConfig.merchantData.id.value
    }
}
