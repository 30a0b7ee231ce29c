/*
 * Requests cashback for a pay-token checkout by building a PaymentSheetDto from the token data and
 * merchant and sending it through YPayApi.getCashback. transformRequest runs each converter over
 * its part of TokenCashbackParams: country, currency, merchant, order and every payment method.
 * performRequest returns the API Result unchanged, and transformResponse maps the reply to
 * Cashback with the shared response converter.
 */
package com.yandex.pay.inapps.base.network.usecases.cashback

import com.yandex.pay.inapps.base.core.models.cards.extractCardId
import com.yandex.pay.inapps.base.core.models.cashback.Cashback
import com.yandex.pay.inapps.base.core.models.paytoken.TokenCashbackParams
import com.yandex.pay.inapps.base.network.converters.CashbackResponseConverter
import com.yandex.pay.inapps.base.network.converters.CountryCodeConverter
import com.yandex.pay.inapps.base.network.converters.CurrencyCodeConverter
import com.yandex.pay.inapps.base.network.converters.MerchantDataConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentMethodConverter
import com.yandex.pay.inapps.base.network.converters.paytoken.PaymentSheetOrderConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackRequestDto
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackResponseDto
import com.yandex.pay.inapps.core.network.models.paytoken.PaymentSheetDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetTokenCashbackUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val merchantDataConverter: MerchantDataConverter,
    private val paymentSheetOrderConverter: PaymentSheetOrderConverter,
    private val cashbackResponseConverter: CashbackResponseConverter,
    private val paymentMethodConverter: PaymentMethodConverter,
    private val currencyCodeConverter: CurrencyCodeConverter,
    private val countryCodeConverter: CountryCodeConverter,
) : BackendUseCase<TokenCashbackParams, CashbackRequestDto, CashbackResponseDto, Cashback>(dispatchers) {

    override fun transformRequest(params: TokenCashbackParams): CashbackRequestDto {
        val countryCode = countryCodeConverter.convert(params.tokenData.countryCode)

        val currencyCode = currencyCodeConverter.convert(params.tokenData.currencyCode)

        val merchantData = merchantDataConverter.convert(params.merchantData)

        val paymentSheetOrder = paymentSheetOrderConverter.convert(params.tokenData.order)

        // Payment methods are converted one by one and keep their order, so an empty list yields
        // an empty list in the sheet.
        val paymentMethods = params.tokenData.paymentMethods.map { paymentMethod ->
            paymentMethodConverter.convert(paymentMethod)
        }

        // The sheet version comes from the fixed PAYMENT_SHEET_VERSION, not from the params.
        val paymentSheet = PaymentSheetDto(
            countryCode = countryCode,
            currencyCode = currencyCode,
            merchant = merchantData,
            order = paymentSheetOrder,
            paymentMethods = paymentMethods,
            version = PAYMENT_SHEET_VERSION
        )

        // A card id is only extracted when a payment method was chosen; without one,
        // merchantGatewayCardId is null.
        val merchantGatewayCardId = params.paymentMethod?.let {
            extractCardId(it)
        }

        // isTapAndPay repeats the same extraction, so it is true exactly when
        // merchantGatewayCardId is non-null. split is always sent as true.
        return CashbackRequestDto(
            paymentSheet = paymentSheet,
            merchantGatewayCardId = merchantGatewayCardId,
            isTapAndPay = params.paymentMethod?.let { extractCardId(it) } != null,
            split = true
        )
    }

    override suspend fun performRequest(request: CashbackRequestDto): Result<CashbackResponseDto> {
        return api.getCashback(request)
    }

    override fun transformResponse(response: CashbackResponseDto): Cashback {
        return cashbackResponseConverter.convert(response)
    }

    private companion object {

        /**
         * Every request sends version 2, and the Deprecated annotation marks each use of this
         * constant with a deprecation warning.
         */
        @Deprecated("need remove after backend support version 3")
        const val PAYMENT_SHEET_VERSION = 2
    }
}
