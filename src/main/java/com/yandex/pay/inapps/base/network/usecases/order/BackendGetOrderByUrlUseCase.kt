/*
 * Loads order details for an order URL and maps the backend response into the app's
 * OrderByUrlDetails model. The use case follows the BackendUseCase steps: the params are turned
 * into a request DTO, sent through YPayApi, and the response is mapped into the model. The mapping
 * uses the injected converters for the currency code, cart, metadata and required fields, and it
 * builds payment-method sets and discounts inline.
 */
package com.yandex.pay.inapps.base.network.usecases.order

import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.core.models.discounts.Discounts
import com.yandex.pay.inapps.base.core.models.order.DiscountSlug
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlDetails
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.network.converters.CartConverter
import com.yandex.pay.inapps.base.network.converters.CurrencyCodeConverter
import com.yandex.pay.inapps.base.network.converters.MetadataConverter
import com.yandex.pay.inapps.base.network.converters.OrderRequiredFieldsConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.GetOrderByUrlQueryParamsDto
import com.yandex.pay.inapps.core.network.models.GetOrderByUrlRequestDto
import com.yandex.pay.inapps.core.network.models.GetOrderByUrlResponseDto
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType
import com.yandex.pay.inapps.core.network.request.transaction.GetOrderByUrlRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject

internal class BackendGetOrderByUrlUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val cartConverter: CartConverter,
    private val metadataConverter: MetadataConverter,
    private val orderRequiredFieldsConverter: OrderRequiredFieldsConverter,
    private val currencyCodeConverter: CurrencyCodeConverter,
) : BackendUseCase<OrderByUrlParams, GetOrderByUrlRequestDto, GetOrderByUrlResponseDto, OrderByUrlDetails>(dispatchers) {

    /**
     * The order URL goes into the query parameters, and the auth token travels beside it as
     * oAuthToken.
     */
    override fun transformRequest(params: OrderByUrlParams): GetOrderByUrlRequestDto {
        return GetOrderByUrlRequestDto(
            queryParams = GetOrderByUrlQueryParamsDto(params.orderUrl),
            oAuthToken = params.authToken
        )
    }

    /**
     * The DTO is wrapped in GetOrderByUrlRequest, and the API's Result, success or failure, is
     * returned as is.
     */
    override suspend fun performRequest(request: GetOrderByUrlRequestDto): Result<GetOrderByUrlResponseDto> {
        return api.getOrderByUrl(GetOrderByUrlRequest(request))
    }

    override fun transformResponse(response: GetOrderByUrlResponseDto): OrderByUrlDetails {
        // Nullable parts stay null when absent: metadata, discounts, and preselectedConstructor
        // when features is null. Discounts are built only if present, and splitDiscount inside
        // them may be null on its own. Currency code and cart go through reverse, while metadata
        // and required fields go through convert.
        return OrderByUrlDetails(
            orderId = OrderId(response.order.orderId),
            paymentMethod = response.order.paymentMethod,
            checkoutOrderId = response.order.checkoutOrderId,
            currencyCode = currencyCodeConverter.reverse(response.order.currencyCode),

            cart = cartConverter.reverse(response.order.cart),
            metadata = response.order.metadata?.let { metadataConverter.convert(it) },
            requiredFields = orderRequiredFieldsConverter.convert(response.order.requiredFields),

            availablePaymentMethods = response.order.paymentMethodRules.availablePaymentMethods.mapNotNull {
                // Strings outside CARD, SBP and SPLIT are dropped, and toSet removes repeats. For
                // example, ["CARD","SPLIT","CASH","CARD"] gives {CARD, SPLIT}, and an empty list
                // gives an empty set.
                when (it) {
                    "CARD" -> PaymentMethodType.CARD
                    "SBP" -> PaymentMethodType.SBP
                    "SPLIT" -> PaymentMethodType.SPLIT
                    else -> null
                }
            }.toSet(),
            anonymousPaymentMethods = response.order.paymentMethodRules.anonymousPaymentMethods.mapNotNull {
                // This mapping matches the one for available methods, so a new payment type must
                // be added in both places, or it will be dropped from one set only.
                when (it) {
                    "CARD" -> PaymentMethodType.CARD
                    "SBP" -> PaymentMethodType.SBP
                    "SPLIT" -> PaymentMethodType.SPLIT
                    else -> null
                }
            }.toSet(),
            discounts = response.order.discounts?.let { discountsResponse ->
                Discounts(
                    maxDiscountRate = Discounts.MaxDiscountRate(
                        value = discountsResponse.maxDiscountRate,
                    ),
                    discountMethods = Discounts.DiscountMethods(
                        splitDiscount = discountsResponse.discountsMethods.splitDiscount?.let { remoteDiscount ->
                            Discounts.DiscountMethod(
                                slug = DiscountSlug(remoteDiscount.discountSlug),
                                rate = remoteDiscount.discountRate,
                                cartItem = Discounts.DiscountCartItem(
                                    amount = Discounts.DiscountAmount(remoteDiscount.discountCart.amount),
                                    description = remoteDiscount.discountCart.description,
                                )
                            )
                        }
                    )
                )
            },
            isPrepayment = response.order.isPrepayment,
            preselectedConstructor = response.order.features?.publicConstructor,
        )
    }

}
