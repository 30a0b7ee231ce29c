package com.yandex.pay.inapps.base.presentation.features.cart.impl.converters

import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartArgs
import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.CartUiState

/** The order gives no split discount here. */
internal fun CartArgs.toCartUiState(): CartUiState.Content = CartUiState.Content(
    totalAmount = totalAmount,
    splitDiscountSum = null,
    currencyCode = currencyCode,
    orderList = cartItems,
)
