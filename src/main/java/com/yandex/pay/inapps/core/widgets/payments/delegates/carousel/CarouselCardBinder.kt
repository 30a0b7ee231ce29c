/*
 * Binds one saved card into a carousel cell. Each call of this function object reads holder.item
 * and writes every view: title, network with last four digits, logo, cashback badge, background
 * and click listener. Because it writes all of them, a recycled cell never keeps the previous
 * card's state. Taps go back through cardSelectionHandler with the card id.
 */
package com.yandex.pay.inapps.core.widgets.payments.delegates.carousel

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.strings.R
import com.yandex.pay.inapps.core.widgets.databinding.YpayCarouselCardDelegateBinding
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserCardContract
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserCardInfo
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserPaymentMethodInfo
import com.yandex.pay.inapps.core.design.R as DesignR

internal class CarouselCardBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<UserCardContract, YpayCarouselCardDelegateBinding>,
    private val cardSelectionHandler: (UserCardInfo.Id) -> Unit,
) : (List<Any>) -> Unit {
    /**
     * Payloads are never read, so even a partial update rebinds the whole cell.
     */
    override fun invoke(payloads: List<Any>) = with(holder.binding) {
        // The lambda reads holder.item when tapped, not when bound, so it reports the id of
        // whatever card the holder shows at click time.
        ypayCardSmallData.setOnClickListener {
            cardSelectionHandler(holder.item.stateView.cardId)
        }
        ypayCarouselCardName.text = holder.getString(R.string.ypay_card_title)
        // Network and last four digits are both passed as format arguments to the ypay_dot_divider
        // resource, in that order.
        ypayCarouselCardNetworkWithLast4.text = holder.getString(
            R.string.ypay_dot_divider,
            holder.item.stateView.cardNetwork,
            holder.item.stateView.last4Digits,
        )
        // bankLogo is nullable, so logoUrl may be null; the card network image resource goes in as
        // the second argument alongside it.
        val logoUrl = holder.item.stateView.bankLogo?.lightLogoUrl
        ypayCarouselCardLogo.loadImage(logoUrl, holder.item.stateView.cardNetworkImageRes)
        ypayCarouselCardCashback.visibility =
            if (holder.item.stateView.cashback.isBadgeVisible) View.VISIBLE else View.GONE
        ypayCarouselCardCashback.text = holder.item.stateView.cashback.formattedCashback
        // Every Selection value sets a background, so the drawable left by the cell's previous
        // item is always replaced.
        when (holder.item.selection) {
            UserPaymentMethodInfo.Selection.SELECTED -> {
                ypayCardSmallData.background =
                    holder.context.getCompatDrawable(DesignR.drawable.ypay_box_main_container_selected)
            }
            UserPaymentMethodInfo.Selection.LOCKED -> {
                ypayCardSmallData.background =
                    holder.context.getCompatDrawable(DesignR.drawable.ypay_box_main_container_locked)
            }
            UserPaymentMethodInfo.Selection.UNSELECTED -> {
                ypayCardSmallData.background =
                    holder.context.getCompatDrawable(DesignR.drawable.ypay_box_main_container)
            }
        }
    }
}
