/*
 * Lists cart rows through two delegates: a shimmer row that binds nothing, and an item row filled
 * from its CartItem. submitItems swaps the whole list at once.
 */
package com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.adapter

import android.annotation.SuppressLint
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.yandex.pay.inapps.base.databinding.YpayItemCartItemBinding
import com.yandex.pay.inapps.base.databinding.YpayItemCartShimmerBinding
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartItem
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.strings.R as Res

internal sealed interface CartItemAdapterContract {
    /**
     * A single shared object, so every shimmer row is the same instance.
     */
    object ShimmerItem : CartItemAdapterContract
    data class Item(val item: CartItem) : CartItemAdapterContract
}

/** Shimmer rows while the cart loads, then one row per item: name, quantity and price. */
internal class CartItemAdapter : ListDelegationAdapter<List<CartItemAdapterContract>>(
    adapterDelegateViewBinding<CartItemAdapterContract.ShimmerItem, CartItemAdapterContract, YpayItemCartShimmerBinding>(
        { inflater, parent -> YpayItemCartShimmerBinding.inflate(inflater, parent, false) }
    ) {},
    adapterDelegateViewBinding<CartItemAdapterContract.Item, CartItemAdapterContract, YpayItemCartItemBinding>(
        { inflater, parent -> YpayItemCartItemBinding.inflate(inflater, parent, false) }
    ) {
        bind {
            // This inner item shadows the row: it is the CartItem held inside the contract item.
            when (val item = item.item) {
                is CartItem.Item -> {
                    binding.title.text = item.name
                    // The quantity's count string goes into the format resource as it is, without
                    // being parsed as a number.
                    binding.ypayQuantity.text = getString(Res.string.ypay_cart_quantity, item.quantity.count)
                    // Formatted with the current locale, using the currency enum's name as the
                    // code.
                    binding.price.text = item.price.toFormatted(
                        locale = context.getCurrentLocale(),
                        currencyCode = item.currencyCode.name,
                    )
                }
            }
        }
    },
) {
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<CartItemAdapterContract>) {
        // There is no diffing: every row is rebound after each submit, which is why the lint
        // warning is suppressed.
        this.items = items
        notifyDataSetChanged()
    }
}
