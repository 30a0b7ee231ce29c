/*
 * Two use cases look up the order behind a payment URL. One asks the backend only whether the
 * status is SUCCESS. The other loads the order details through the session's
 * OrderDetailsRepository and packs them, together with the merchant name from the config, into a
 * SuccessPaymentDetailsResponse. A failed metadata call gives false, and an order that cannot be
 * loaded gives Empty.
 */
package com.yandex.pay.inapps.domain.usecases.paymentdetails

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.Metadata
import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.models.renderdetails.Cart
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.PaymentMethod
import com.yandex.pay.inapps.core.network.models.redirect.PaymentUrlMetaInfoDto
import com.yandex.pay.inapps.core.network.models.redirect.SimplifiedPaymentStatus
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import javax.inject.Inject

/** What the success screen shows for an order that is already paid. */
public sealed class SuccessPaymentDetailsResponse {
    /**
     * Returned when no order details could be loaded for the URL.
     */
    public object Empty : SuccessPaymentDetailsResponse()

    /**
     * The constructor is internal, so only this module builds a Success, while code outside the
     * module can still match on the type and read nothing it is not allowed to.
     */
    public class Success internal constructor(
        internal val orderId: OrderId,
        internal val currencyCode: CurrencyCode,
        internal val merchantName: String,
        internal val cart: Cart,
        internal val isPrepayment: Boolean,
        internal val paymentMethod: PaymentMethod?,
        internal val metadata: Metadata?,
    ) : SuccessPaymentDetailsResponse()
}

/** Whether the order behind a payment URL is already paid; an unknown state counts as not paid. */
internal class IsPaymentCompletedUseCase @Inject constructor(
    private val api: YPayApi,
) {
    /**
     * getOrNull turns a failed call into null, and null never equals SUCCESS, so a network error
     * reads as not paid. Any other status, such as one still in progress, also gives false.
     */
    suspend fun execute(paymentUrl: String): Boolean =
        api.getPaymentUrlMetaInfo(PaymentUrlMetaInfoDto(paymentUrl)).getOrNull()?.orderStatus ==
            SimplifiedPaymentStatus.SUCCESS
}

internal class GetSuccessPaymentDetailsUseCase @Inject constructor(
    private val orderDetailsRepository: OrderDetailsRepository,
    private val authFacade: IAuthFacade,
    private val baseConfig: BaseConfig,
) {
    suspend fun execute(url: String): SuccessPaymentDetailsResponse {
        // Passes the current OAuth token along with the URL. awaitOrNull suspends until the shared
        // load ends and yields null instead of a failed Result.
        val order = orderDetailsRepository
            .getData(OrderByUrlParams(orderUrl = url, authToken = authFacade.getOAuthToken()))
            .awaitOrNull()
            ?: return SuccessPaymentDetailsResponse.Empty
        // The merchant name comes from the app's config, not from the order; every other field is
        // copied from the loaded order.
        return SuccessPaymentDetailsResponse.Success(
            orderId = order.orderId,
            currencyCode = order.currencyCode,
            merchantName = baseConfig.merchantData.name.value,
            cart = order.cart,
            isPrepayment = order.isPrepayment,
            paymentMethod = order.paymentMethod,
            metadata = order.metadata,
        )
    }
}
