/*
 * Parcelable arguments of the cart screen: the order total with its currency, and the items, each
 * carrying its own price, quantity and currency.
 */
package com.yandex.pay.inapps.base.presentation.features.cart.api.models

import android.os.Parcelable
import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.parcelize.Parcelize

/** What the cart screen shows: the order's items and its total. */
@Parcelize
internal data class CartArgs(
    val totalAmount: FinancialAmount,
    val currencyCode: CurrencyCode,
    val cartItems: List<CartItem>,
) : Parcelable

/**
 * Sealed, so the cart adapter's when over it must gain a branch for any new subtype.
 */
internal sealed class CartItem : Parcelable {
    @Parcelize
    data class Item(
        val name: String,
        val price: FinancialAmount,
        val quantity: Quantity,
        val currencyCode: CurrencyCode,
    ) : CartItem()
}

/** The item count as the order gives it (a decimal string). */
@Parcelize
internal data class Quantity(val count: String) : Parcelable
