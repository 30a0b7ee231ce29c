/*
 * Models discounts for linked payment methods: a highest possible discount percentage plus an
 * optional split discount with its own rate and cart amount. Rates stay as strings until
 * DiscountMethod turns one into a display percentage, while the discount sum is read from the
 * nested cart item.
 */
package com.yandex.pay.inapps.base.core.models.discounts

import com.yandex.pay.inapps.base.core.models.order.DiscountSlug
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.utils.ext.toBigDecimalOrZero
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Связанные методы оплат с возможностью оплатить часть суммы скидками
 */
internal data class Discounts(
    val maxDiscountRate: MaxDiscountRate,
    val discountMethods: DiscountMethods
) {
    internal data class MaxDiscountRate(
        /**
         * больший потенциально возможный процент скидки
         */
        val value: String
    )

    internal data class DiscountMethods(
        val splitDiscount: DiscountMethod? = null
    )

    internal data class DiscountMethod(
        val slug: DiscountSlug,
        /**
         * Процент скидки
         */
        val rate: String,
        /**
         * Сумма скидки
         */
        val cartItem: DiscountCartItem
    ) {
        fun extractDiscount(): BigDecimal {
            // The rate is treated as a fraction, so "0.155" becomes 15.500.
            val discount = rate.toBigDecimalOrZero().multiply(BigDecimal(100.0))
            // Any fractional part keeps one decimal rounded up (15.55 → 15.6); otherwise the scale
            // drops to zero (15.00 → 15), which needs no rounding.
            return when (discount.remainder(BigDecimal.ONE) > BigDecimal.ZERO) {
                true -> discount.setScale(1, RoundingMode.UP) // 0.1
                false -> discount.setScale(0) //  1
            }
        }

        /**
         * Сумма скидки
         */
        fun extractRawDiscountSum(): FinancialAmount {
            return cartItem.amount.raw
        }
    }

    internal data class DiscountCartItem(
        val amount: DiscountAmount,
        val description: String
    )

    internal data class DiscountAmount(
        val raw: FinancialAmount
    )
}
