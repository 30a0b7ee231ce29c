/*
 * Holds the order details fetched by URL: identifiers, cart, currency, required fields, allowed
 * and anonymous payment method types, optional discounts and a prepayment flag. Its one method
 * reads the optional discount tree to collect discount slugs.
 */
package com.yandex.pay.inapps.base.core.models.order

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.Metadata
import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.core.models.discounts.Discounts
import com.yandex.pay.inapps.base.core.models.renderdetails.Cart
import com.yandex.pay.inapps.base.core.models.renderdetails.RequiredFields
import com.yandex.pay.inapps.core.network.models.PaymentMethod
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType
import com.yandex.pay.inapps.core.utils.ext.addIfNotNull

internal data class OrderByUrlDetails(
    val orderId: OrderId,
    val paymentMethod: PaymentMethod?,
    val checkoutOrderId: CheckoutOrderId,
    val currencyCode: CurrencyCode,
    val cart: Cart,
    val metadata: Metadata?,
    val requiredFields: RequiredFields,
    val availablePaymentMethods: Set<PaymentMethodType>,
    val anonymousPaymentMethods: Set<PaymentMethodType>,
    val discounts: Discounts?,
    val isPrepayment: Boolean,
    val preselectedConstructor: String?,
) {
    /**
     * Follows discounts, then discountMethods, then splitDiscount, stopping at the first null. The
     * list is empty in that case and otherwise holds only the split discount slug, so it never has
     * more than one element.
     */
    fun extractDiscountSlugs(): List<DiscountSlug> =
        buildList {
            addIfNotNull(discounts?.discountMethods?.splitDiscount?.slug)
        }
}
