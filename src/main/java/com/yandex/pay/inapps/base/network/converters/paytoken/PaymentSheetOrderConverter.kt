/*
 * Builds the OrderDto for an order from a domain Order. The id is unwrapped, the amount is wrapped
 * in OrderTotalDto, and each item is converted through mapOrderItem. Item amounts are sent as
 * strings, with discount and promocode amounts prefixed by a minus through appendSymbolIfNeed.
 * Item types become fixed uppercase strings.
 */
package com.yandex.pay.inapps.base.network.converters.paytoken

import com.yandex.pay.inapps.base.api.token.Order
import com.yandex.pay.inapps.base.api.token.OrderItem
import com.yandex.pay.inapps.base.api.token.OrderItemQuantity
import com.yandex.pay.inapps.base.api.token.OrderItemType
import com.yandex.pay.inapps.core.mvi.usecases.converter.OneWayConverter
import com.yandex.pay.inapps.core.network.models.paytoken.OrderDto
import com.yandex.pay.inapps.core.network.models.paytoken.OrderItemDto
import com.yandex.pay.inapps.core.network.models.paytoken.OrderItemQuantityDto
import com.yandex.pay.inapps.core.network.models.paytoken.OrderTotalDto
import com.yandex.pay.inapps.core.utils.ext.appendSymbolIfNeed
import javax.inject.Inject

internal class PaymentSheetOrderConverter @Inject constructor() :
        OneWayConverter<Order, OrderDto> {

    /**
     * A null items list gives null displayItems rather than an empty list, so "no items" stays
     * distinguishable from "zero items".
     */
    override fun convert(from: Order): OrderDto {
        return OrderDto(
            orderId = from.id.value,
            total = OrderTotalDto(amount = from.amount),
            displayItems = from.items?.map(::mapOrderItem)
        )
    }

    /**
     * A missing type or quantity stays null in the DTO instead of getting a default.
     */
    private fun mapOrderItem(item: OrderItem): OrderItemDto {
        return OrderItemDto(
            label = item.label,
            amount = mapOrderItemAmount(item),
            type = item.type?.let { mapOrderItemType(it) },
            quantity = item.quantity?.let { mapOrderItemQuantity(it) }
        )
    }

    // Discount and promocode amounts are sent with a leading minus sign.
    private fun mapOrderItemAmount(item: OrderItem): String {
        // An item with a null type, or a Pickup or Shipping item, takes the else branch and is
        // sent as its plain toString.
        return if (item.type == OrderItemType.Discount || item.type == OrderItemType.Promocode) {
            item.amount.toString()
                .appendSymbolIfNeed('-', 0)
        } else {
            item.amount.toString()
        }
    }

    /**
     * The type is sent as a literal string rather than a DTO enum. The when is exhaustive, so a
     * new OrderItemType will not compile until it is mapped.
     */
    private fun mapOrderItemType(type: OrderItemType): String = when (type) {
        OrderItemType.Discount -> "DISCOUNT"
        OrderItemType.Promocode -> "PROMOCODE"
        OrderItemType.Pickup -> "PICKUP"
        OrderItemType.Shipping -> "SHIPPING"
    }

    /**
     * The count and label are copied unchanged, with no validation.
     */
    private fun mapOrderItemQuantity(quantity: OrderItemQuantity): OrderItemQuantityDto {
        return OrderItemQuantityDto(
            count = quantity.count,
            label = quantity.label
        )
    }
}
