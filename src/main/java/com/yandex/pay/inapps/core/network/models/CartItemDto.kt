package com.yandex.pay.inapps.core.network.models

import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an item in a shopping cart.
 *
 * @property productId The identifier of the product.
 * @property quantity The quantity information of the cart item.
 * @property total The total amount for this item.
 * @property type The type of the cart item.
 * @property title The title of the item.
 * @property subtotal The subtotal amount of the item.
 * @property discountedUnitPrice The discounted price per unit.
 * @property unitPrice The price per unit.
 * @property measurements The measurements of the item.
 * @property receipt The receipt data for this item.
 */
@Serializable
internal data class CartItemDto(
    @SerialName("product_id")
    val productId: String,

    val quantity: CartItemQuantityDto,

    val total: FinancialAmount,

    val type: String? = null,

    val title: String? = null,

    val subtotal: FinancialAmount? = null,

    @SerialName("discounted_unit_price")
    val discountedUnitPrice: String? = null,

    @SerialName("unit_price")
    val unitPrice: FinancialAmount? = null,

    val measurements: MeasurementsDto? = null,

    val receipt: ReceiptDto? = null,
)
