/*
 * Builds the payment-method carousel's RecyclerView adapter from six adapter delegates and a
 * DiffUtil callback that decides how list updates are dispatched. Every delegate gets the click
 * handler. All but the login delegate also get the selected-item StateFlow, so selection is read
 * by the item views rather than carried inside the list items.
 */
package com.yandex.pay.inapps.core.widgets.view.carousel.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.yandex.pay.inapps.core.widgets.recycler.DiffUtilDelegationAdapter
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import kotlinx.coroutines.flow.StateFlow

internal class PaymentMethodsCarouselAdapter(
    listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>
) : DiffUtilDelegationAdapter<CarouselItem>(
    diffCallback = AdapterCallback(),
    delegates = arrayOf<AdapterDelegate<List<CarouselItem>>>(
        loginItemDelegate(listItemClickHandler),
        cardItemDelegate(listItemClickHandler, selectedItemFlow),
        newCardItemDelegate(listItemClickHandler, selectedItemFlow),
        newSbpTokenItemDelegate(listItemClickHandler, selectedItemFlow),
        userSbpTokenItemDelegate(listItemClickHandler, selectedItemFlow),
        payCardItemDelegate(listItemClickHandler, selectedItemFlow)
    )
) {

    /**
     * Decides row identity and content per item type. Login, new card, new SBP and user SBP token
     * rows each act as one stable row whose content is never reported as changed.
     */
    private class AdapterCallback : DiffUtil.ItemCallback<CarouselItem>() {
        override fun areItemsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean {
            // Items of different concrete classes are never the same row, so a NewCard replaced by
            // a PayCard is diffed as a removal plus an insertion.
            if (oldItem::class != newItem::class) return false
            return when {
                oldItem is CarouselItem.LoginItem &&
                        newItem is CarouselItem.LoginItem -> true
                oldItem is CarouselItem.PaymentMethod.NewCard &&
                        newItem is CarouselItem.PaymentMethod.NewCard -> true
                oldItem is CarouselItem.PaymentMethod.NewSbp &&
                        newItem is CarouselItem.PaymentMethod.NewSbp -> true
                oldItem is CarouselItem.PaymentMethod.UserSbpToken &&
                        newItem is CarouselItem.PaymentMethod.UserSbpToken -> true
                // A PayCard keeps its identity across updates while its id matches, so its other
                // fields can change in place. Every other type, including UserCard, falls through
                // to full equality.
                oldItem is CarouselItem.PaymentMethod.Card.PayCard &&
                        newItem is CarouselItem.PaymentMethod.Card.PayCard -> oldItem.id == newItem.id
                else -> oldItem == newItem
            }
        }

        /**
         * DiffUtil calls this only for pairs that areItemsTheSame accepted, so a class mismatch
         * cannot reach it and no class check is repeated here.
         */
        override fun areContentsTheSame(oldItem: CarouselItem, newItem: CarouselItem): Boolean {
            return when {
                oldItem is CarouselItem.LoginItem &&
                        newItem is CarouselItem.LoginItem -> true
                oldItem is CarouselItem.PaymentMethod.NewCard &&
                        newItem is CarouselItem.PaymentMethod.NewCard -> true
                oldItem is CarouselItem.PaymentMethod.NewSbp &&
                        newItem is CarouselItem.PaymentMethod.NewSbp -> true
                oldItem is CarouselItem.PaymentMethod.UserSbpToken &&
                        newItem is CarouselItem.PaymentMethod.UserSbpToken -> true
                oldItem is CarouselItem.PaymentMethod.Card.UserCard &&
                        newItem is CarouselItem.PaymentMethod.Card.UserCard -> oldItem == newItem
                // Card rows are rebound whenever equals reports any difference between the old and
                // new item.
                oldItem is CarouselItem.PaymentMethod.Card.PayCard &&
                        newItem is CarouselItem.PaymentMethod.Card.PayCard -> oldItem == newItem
                else -> oldItem == newItem
            }
        }
    }
}
