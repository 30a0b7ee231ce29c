/*
 * Fills one recycled payment-list row with a user's bank card: its title, bank logo, cashback
 * badge, network and last digits, and a radio icon for the selection state. An adapter-delegate
 * view holder supplies both the bound item and the view binding, and a caller-supplied handler
 * receives the card id when the row is tapped. Each bind call rewrites every view it touches, so a
 * reused row never shows the previous card's data.
 */
package com.yandex.pay.inapps.core.widgets.payments.delegates.base

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.widgets.databinding.YpayBaseCardDelegateBinding
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserCardContract
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserCardInfo
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserPaymentMethodInfo
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

/**
 * Implements the function type (List<Any>) -> Unit, so an instance can be passed wherever a
 * payload-taking bind lambda is expected; it holds only the view holder and the selection
 * callback.
 */
private class CardDelegateBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<UserCardContract, YpayBaseCardDelegateBinding>,
    private val cardSelectionHandler: (selectedCardId: UserCardInfo.Id) -> Unit,
) : (List<Any>) -> Unit {

    /**
     * The payloads are ignored, so partial-update calls also perform a full rebind of the row.
     */
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") payloads: List<Any>,
    ): Unit = holder.binding.run {

        // The listener reads holder.item when the tap happens rather than capturing userCard, so
        // after the holder is rebound it reports the card shown at that moment.
        root.setOnClickListener {
            cardSelectionHandler(holder.item.stateView.cardId)
        }

        val userCard = holder.item
        val stateView = userCard.stateView

        ypayCardInfo.setText(holder.getString(StringsR.string.ypay_card_title))

        // When bankLogo is null the URL passed is null; the card-network image resource is always
        // given as the placeholder.
        ypayCardLogo.loadImage(
            url = stateView.bankLogo?.lightLogoUrl,
            placeholderId = stateView.cardNetworkImageRes
        )

        // Visibility and text are both set on every bind, so a row reused from a card with
        // cashback does not keep the old badge.
        ypayCashbackBadge.isVisible = userCard.stateView.cashback.isBadgeVisible

        ypayCashbackBadge.text = userCard.stateView.cashback.formattedCashback

        // Every branch sets both the subtitle and the radio drawable; SELECTED and UNSELECTED
        // differ only in the drawable.
        when (userCard.selection) {
            UserPaymentMethodInfo.Selection.SELECTED -> {
                ypayCardNetworkLast4.setText(
                    holder.getString(
                        StringsR.string.ypay_dot_divider,
                        userCard.stateView.cardNetwork,
                        userCard.stateView.last4Digits
                    )
                )

                ypayRadioAccessoryState.setImageDrawable(
                    getCompatDrawable(
                        holder.context,
                        DesignR.drawable.ypay_ic_card_item_radio_checked
                    )
                )
            }

            UserPaymentMethodInfo.Selection.UNSELECTED -> {
                ypayCardNetworkLast4.setText(
                    holder.getString(
                        StringsR.string.ypay_dot_divider,
                        userCard.stateView.cardNetwork,
                        userCard.stateView.last4Digits
                    )
                )

                ypayRadioAccessoryState.setImageDrawable(
                    getCompatDrawable(
                        holder.context,
                        DesignR.drawable.ypay_ic_card_item_radio_not_checked
                    )
                )
            }

            // A locked card shows a text built from the network alone, so the last four digits are
            // not shown in this state.
            UserPaymentMethodInfo.Selection.LOCKED -> {
                ypayCardNetworkLast4.setText(
                    holder.getString(
                        StringsR.string.ypay_shop_not_accept_card,
                        stateView.cardNetwork
                    )
                )

                ypayRadioAccessoryState.setImageDrawable(
                    getCompatDrawable(
                        holder.context,
                        DesignR.drawable.ypay_ic_card_item_radio_locked
                    )
                )
            }
        }
    }
}
