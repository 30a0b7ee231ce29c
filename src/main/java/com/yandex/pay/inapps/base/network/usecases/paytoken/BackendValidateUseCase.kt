/*
 * Sends a payment sheet to the Pay backend for validation before checkout. It builds the same kind
 * of PaymentSheetDto as the checkout use case, using the same converters and version. The response
 * has no body, so only the success or failure in the Result matters. Through the BackendUseCase
 * type arguments, ValidatePaymentSheetParams become a ValidatePaymentSheetRequest, and the call
 * yields Result of Unit, which maps to Unit.
 */
package com.yandex.pay.inapps.base.network.usecases.paytoken

import com.yandex.pay.inapps.base.core.models.paytoken.ValidatePaymentSheetParams
import com.yandex.pay.inapps.base.network.converters.CountryCodeConverter
import com.yandex.pay.inapps.base.network.converters.CurrencyCodeConverter
import com.yandex.pay.inapps.base.network.converters.MerchantDataConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentMethodConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentSheetOrderConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.paytoken.PaymentSheetDto
import com.yandex.pay.inapps.core.network.models.paytoken.ValidatePaymentSheetDto
import com.yandex.pay.inapps.core.network.request.paytoken.ValidatePaymentSheetRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendValidateUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val merchantDataConverter: MerchantDataConverter,
    private val paymentSheetOrderConverter: PaymentSheetOrderConverter,
    private val paymentMethodConverter: PaymentMethodConverter,
    private val countryCodeConverter: CountryCodeConverter,
    private val currencyCodeConverter: CurrencyCodeConverter,
) : BackendUseCase<ValidatePaymentSheetParams, ValidatePaymentSheetRequest, Unit, Unit>(
    dispatchers = dispatchers
) {

    /**
     * This differs from the checkout request in three ways: merchantOrigin is passed through
     * without unwrapping, and neither a card id nor a billing contact is sent. The payment sheet
     * fields are built the same way.
     */
    override fun transformRequest(params: ValidatePaymentSheetParams): ValidatePaymentSheetRequest {
        return ValidatePaymentSheetRequest(
            validate = ValidatePaymentSheetDto(
                merchantOrigin = params.merchantOrigin,
                paymentSheet = PaymentSheetDto(
                    countryCode = countryCodeConverter.convert(params.tokenData.countryCode),
                    currencyCode = currencyCodeConverter.convert(params.tokenData.currencyCode),
                    merchant = merchantDataConverter.convert(params.merchantData),
                    order = paymentSheetOrderConverter.convert(params.tokenData.order),
                    paymentMethods = params.tokenData.paymentMethods.map {
                        // An empty method list gives an empty list, and the order of the methods
                        // is kept.
                        paymentMethodConverter.convert(it)
                    },
                    version = PAYMENT_SHEET_VERSION,
                )
            )
        )
    }

    /**
     * The body type is Unit, so the backend's answer reaches callers only as success or failure of
     * the returned Result.
     */
    override suspend fun performRequest(request: ValidatePaymentSheetRequest): Result<Unit> {
        return api.validatePaymentSheet(request)
    }

    /**
     * Do nothing.
     */
    override fun transformResponse(response: Unit) = Unit

    /**
     * Version 2 matches the constant in the checkout use case. If it changes here without changing
     * there, the two requests would validate and check out different sheet versions.
     */
    private companion object {
        @Deprecated("Based on legacy Pay protocol version")
        private const val PAYMENT_SHEET_VERSION = 2
    }
}
