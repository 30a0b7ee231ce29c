/*
 * Binds the add-new-card tile in the carousel. Each call sets the cashback badge, a click listener
 * that calls newCardSelectionHandler, and a selected or plain background taken from
 * holder.item.isSelected.
 */
package com.yandex.pay.inapps.core.widgets.payments.delegates.carousel

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.core.design.R
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.widgets.databinding.YpayCarouselNewCardDelegateBinding
import com.yandex.pay.inapps.core.widgets.payments.contracts.AddNewCardContract

internal class CarouselNewCardBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<AddNewCardContract, YpayCarouselNewCardDelegateBinding>,
    private val newCardSelectionHandler: () -> Unit,
) : (List<Any>) -> Unit {
    /**
     * Payloads are not read; every call rebinds the whole tile.
     */
    override fun invoke(payloads: List<Any>) = with(holder.binding) {
        val cashback = holder.item.cashback
        ypayCarouselNewCardCashback.visibility =
            if (cashback.isBadgeVisible) View.VISIBLE else View.GONE
        ypayCarouselNewCardCashback.text = cashback.formattedCashback
        ypayPlusNewCardData.setOnClickListener {
            newCardSelectionHandler()
        }
        // Both branches set the background, so a reused tile drops a stale selected look.
        if (holder.item.isSelected) {
            ypayPlusNewCardData.background =
                holder.context.getCompatDrawable(R.drawable.ypay_box_main_container_selected)
        } else {
            ypayPlusNewCardData.background =
                holder.context.getCompatDrawable(R.drawable.ypay_box_main_container)
        }
    }
}
