/*
 * Cart screen states: a shimmer placeholder while loading, or the content converted from CartArgs.
 */
package com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartItem
import com.yandex.pay.inapps.core.finances.FinancialAmount

internal sealed class CartUiState {
    data class ShimmerContent(val itemCount: Int) : CartUiState()

    /**
     * splitDiscountSum is nullable, and the conversion from CartArgs always leaves it null.
     */
    data class Content(
        val totalAmount: FinancialAmount,
        val splitDiscountSum: FinancialAmount?,
        val currencyCode: CurrencyCode,
        val orderList: List<CartItem>,
    ) : CartUiState()
}

/** The cart emits no side effects. */
internal sealed interface CartSideEffect
