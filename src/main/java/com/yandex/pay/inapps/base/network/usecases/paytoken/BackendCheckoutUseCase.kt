/*
 * Turns checkout parameters into a checkout request for the Pay backend, sends it through YPayApi,
 * and maps the response into a TokenCheckoutResult holding a payment token and card details. The
 * class fills in the three stages of BackendUseCase, whose type arguments chain them:
 * CheckoutParams become a CheckoutRequest, the request yields a Result of CheckoutResponseDto, and
 * that DTO becomes the result. The injected converters are stateless helpers for each field.
 * PaymentMethodConverter is used in both directions: it encodes methods into the request and
 * decodes method type and card network from the response.
 */
package com.yandex.pay.inapps.base.network.usecases.paytoken

import com.yandex.pay.inapps.base.api.token.PaymentToken
import com.yandex.pay.inapps.base.core.models.paytoken.CheckoutParams
import com.yandex.pay.inapps.base.core.models.paytoken.TokenCheckoutResult
import com.yandex.pay.inapps.base.network.converters.CountryCodeConverter
import com.yandex.pay.inapps.base.network.converters.CurrencyCodeConverter
import com.yandex.pay.inapps.base.network.converters.MerchantDataConverter
import com.yandex.pay.inapps.base.network.converters.UserContactConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentMethodConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentSheetOrderConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.CheckoutResponseDto
import com.yandex.pay.inapps.core.network.models.paytoken.CheckoutDto
import com.yandex.pay.inapps.core.network.models.paytoken.PaymentSheetDto
import com.yandex.pay.inapps.core.network.request.paytoken.CheckoutRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

/**
 * The dispatchers are only handed to the base class, which keeps them.
 */
internal class BackendCheckoutUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val merchantDataConverter: MerchantDataConverter,
    private val paymentSheetOrderConverter: PaymentSheetOrderConverter,
    private val paymentMethodConverter: PaymentMethodConverter,
    private val contactConverter: UserContactConverter,
    private val countryCodeConverter: CountryCodeConverter,
    private val currencyCodeConverter: CurrencyCodeConverter,
) : BackendUseCase<CheckoutParams, CheckoutRequest, CheckoutResponseDto, TokenCheckoutResult>(
    dispatchers = dispatchers
) {

    /**
     * Nullable inputs stay null rather than failing: a missing merchantOrigin becomes null through
     * ?.value, and billingContact is converted only when present. Country code, currency code,
     * merchant data and order each go through their own converter into the payment sheet.
     */
    override fun transformRequest(params: CheckoutParams): CheckoutRequest {
        return CheckoutRequest(
            checkout = CheckoutDto(
                cardId = params.cardId,
                merchantOrigin = params.merchantOrigin?.value,
                paymentSheet = PaymentSheetDto(
                    countryCode = countryCodeConverter.convert(params.tokenData.countryCode),
                    currencyCode = currencyCodeConverter.convert(params.tokenData.currencyCode),
                    merchant = merchantDataConverter.convert(params.merchantData),
                    order = paymentSheetOrderConverter.convert(params.tokenData.order),
                    paymentMethods = params.tokenData.paymentMethods.map {
                        // Methods map one to one and keep their order, so an empty list in
                        // tokenData gives an empty paymentMethods list.
                        paymentMethodConverter.convert(it)
                    },
                    version = PAYMENT_SHEET_VERSION,
                ),
                billingContact = params.billingContact?.let(contactConverter::convert),
                sdkVersion = "",
            )
        )
    }

    /**
     * The Result from the API is returned unchanged, so a network or server failure reaches the
     * caller without being wrapped or retried here.
     */
    override suspend fun performRequest(request: CheckoutRequest): Result<CheckoutResponseDto> {
        return api.checkout(request)
    }

    /**
     * The raw token is wrapped in PaymentToken and lastFourDigits is copied as is. The method type
     * and card network are decoded by the same converter that encoded the request, so the two
     * directions of that converter must stay in step.
     */
    override fun transformResponse(response: CheckoutResponseDto): TokenCheckoutResult {
        return TokenCheckoutResult(
            paymentToken = PaymentToken(response.paymentToken),
            method = paymentMethodConverter.reverseMapMethodType(response.paymentMethodInfo.paymentMethodType),
            lastFourDigits = response.paymentMethodInfo.lastFourDigits,
            cardNetwork = paymentMethodConverter.reverseMapCardNetwork(response.paymentMethodInfo.cardNetwork)
        )
    }

    /**
     * Each use case keeps its own private copy of the sheet version. The checkout and validate
     * requests both send 2.
     */
    private companion object {
        @Deprecated("Based on legacy Pay protocol version")
        private const val PAYMENT_SHEET_VERSION = 2
    }
}
