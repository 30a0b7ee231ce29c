/*
 * Draws one cashback row into the yandexPlusPointsLayout group, using the row's viewState to
 * choose which headers, limit info and amounts to set.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.base.databinding.YpayItemCashbackInfoBinding
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentState

/**
 * A function object that CashbackItemAdapter passes to bind.
 */
internal class CashbackItemBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<CashbackItemAdapterContract.CashbackItem, YpayItemCashbackInfoBinding>,
) : (List<Any>) -> Unit {

    /**
     * The payloads are not read. Every call rebinds from holder.item.
     */
    override fun invoke(payloads: List<Any>) {
        val group = holder.binding.yandexPlusPointsLayout

        // The group is shown for every state but loading, which hides it; beyond that each state
        // touches only its own parts of the group.
        group.setVisibility(View.VISIBLE)
        // Visibility is reset before the switch, so a holder last bound as LOADING shows again for
        // any other state.
        when (holder.item.viewState) {
            CashbackListContentState.StateView.LOADING -> {
                group.setVisibility(View.GONE)
            }

            CashbackListContentState.StateView.PAYMENT -> {
                group.setLimitVisible(false)
                // Amounts are whole points, as CashbackViewModel derived them.
                group.setTextFirstHeader(holder.item.cashbackState.amount)
                // The second header is hidden in every drawn state except PAYMENT_AND_CARD.
                group.setSecondHeaderVisible(false)
            }

            // The limit info is drawn from the progress and the limit of the same limit state.
            CashbackListContentState.StateView.LIMIT_INFO -> {
                group.setTextFirstHeader(holder.item.cashbackState.amount)
                // For example, progress 1200 and limit 3000 are passed as 1200 and 3000, in that
                // order.
                group.setLimitInfo(
                    holder.item.cashbackState.cashbackLimitState.progress,
                    holder.item.cashbackState.cashbackLimitState.limit
                )
                group.setSecondHeaderVisible(false)
            }

            // This is the only state that fills the second header, using the yaBankAmount.
            CashbackListContentState.StateView.PAYMENT_AND_CARD -> {
                // Limit info is hidden because CashbackViewModel picks this state only when there
                // are no limits.
                group.setLimitVisible(false)
                group.setTextFirstHeader(holder.item.cashbackState.amount)
                group.setTextSecondHeader(holder.item.cashbackState.yaBankAmount)
            }

            // Only the limit is shown here. The first header text is not set in this state.
            CashbackListContentState.StateView.LIMIT_REACHED -> {
                // Only the limit is passed; CashbackViewModel picks this state once the spent
                // amount has reached it.
                group.setLimitReached(holder.item.cashbackState.cashbackLimitState.limit)
                group.setSecondHeaderVisible(false)
            }

            else -> Unit
        }
    }
}
