/*
 * Models the rendered cart: items with their totals and quantities, optional discounts and the
 * cart total, all as FinancialAmount. It also holds the set of billing fields the order requires.
 */
package com.yandex.pay.inapps.base.core.models.renderdetails

import com.yandex.pay.inapps.base.core.models.contacts.Field
import com.yandex.pay.inapps.core.finances.FinancialAmount

internal data class Cart(
    val items: List<CartItem>,
    val discounts: List<Discount>?,
    val total: FinancialAmount,
)

internal data class CartItem(
    val productId: String,
    val title: String?,
    val total: FinancialAmount,
    val quantity: Quantity,
) {
    /**
     * Like OrderItemQuantity, this keeps the count as a string with an optional label.
     */
    data class Quantity(val count: String, val label: String?)
}

internal data class Discount(val amount: FinancialAmount, val description: String?)

/** The billing fields the order asks for. */
internal data class RequiredFields(val billingFields: Set<Field>)
