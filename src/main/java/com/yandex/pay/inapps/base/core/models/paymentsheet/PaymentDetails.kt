/*
 * Holds what the payment sheet needs for one order and works out the order sum after a discount.
 * Both methods subtract a discount's raw sum from the cart total with minusOrZero. The second
 * picks the split discount itself.
 */
package com.yandex.pay.inapps.base.core.models.paymentsheet

import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.core.models.cards.UserPaymentMethod
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.discounts.Discounts
import com.yandex.pay.inapps.base.core.models.split.SplitPlan
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.network.models.order.CheckoutOrderId

internal data class PaymentDetails(
    val orderId: OrderId,
    val checkoutOrderId: CheckoutOrderId,
    val cartDetails: CartDetails,
    val defaultPaymentMethod: UserPaymentMethod?,
    val cashback: CashbackBatch?,
    val merchantData: MerchantData,
    val paymentFlowsDetails: PaymentFlowDetails,
    val discountDetails: Discounts?,
    val isPrepayment: Boolean,
    val preselectedSplitPlan: SplitPlan?,
) {
    /**
     * The caller chooses which discount method applies, so this works for any discount method, not
     * just split.
     */
    fun extractDiscountedOrderSum(discountMethod: Discounts.DiscountMethod): FinancialAmount {
        return cartDetails.cart.total.minusOrZero(discountMethod.extractRawDiscountSum())
    }

    fun extractSplitDiscountedOrderSum(): FinancialAmount {
        // If discountDetails, discountMethods or splitDiscount is null, the full cart total is
        // returned without any subtraction.
        return discountDetails?.discountMethods?.splitDiscount?.let {
            cartDetails.cart.total.minusOrZero(it.extractRawDiscountSum())
        } ?: cartDetails.cart.total
    }
}
