package com.yandex.pay.inapps.base.core.models.sessionbinding

import com.yandex.pay.inapps.base.core.models.order.DiscountSlug
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId

/** [paymentMethod] is a PaymentMethodType name. */
internal data class SessionBindingParams(
    val checkoutOrderId: CheckoutOrderId,
    val paymentMethod: String,
    val discountSlugList: List<DiscountSlug>,
)
