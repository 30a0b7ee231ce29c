/*
 * Row model and adapter of the cashback info list. The one delegate hands all drawing to
 * CashbackItemBinder, and submitItems swaps the whole list.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter

import android.annotation.SuppressLint
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.yandex.pay.inapps.base.databinding.YpayItemCashbackInfoBinding
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentState

internal sealed interface CashbackItemAdapterContract {
    data class CashbackItem(
        val viewState: CashbackListContentState.StateView,
        val cashbackState: CashbackState,
    ) : CashbackItemAdapterContract

    /** Points: for the payment, extra with the YaBank card, and the limit spent so far. */
    data class CashbackState(val amount: Int, val yaBankAmount: Int, val cashbackLimitState: CashbackLimitState)

    /**
     * progress is the spent amount and limit is the spending limit; both are 0 when the batch has
     * no limits.
     */
    data class CashbackLimitState(val progress: Int, val limit: Int)
}

internal class CashbackItemAdapter : ListDelegationAdapter<List<CashbackItemAdapterContract>>(
    adapterDelegateViewBinding<CashbackItemAdapterContract.CashbackItem, CashbackItemAdapterContract, YpayItemCashbackInfoBinding>(
        { inflater, parent -> YpayItemCashbackInfoBinding.inflate(inflater, parent, false) }
    ) {
        // One binder per view holder; it reads holder.item when called, so a recycled holder draws
        // its current row.
        bind(CashbackItemBinder(this))
    },
) {
    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(items: List<CashbackItemAdapterContract>) {
        // Every row is rebound after each submit.
        this.items = items
        notifyDataSetChanged()
    }
}
