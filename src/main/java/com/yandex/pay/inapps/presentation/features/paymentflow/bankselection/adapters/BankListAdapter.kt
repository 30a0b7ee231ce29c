/*
 * Feeds a RecyclerView with bank groups keyed by titleLetter and with shimmer placeholders, using
 * two delegates. The onBankSelected callback is handed only to the item delegate. The nested
 * DiffUtil callback decides which rows move, change or are replaced when a new list is submitted.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.adapters

import androidx.recyclerview.widget.DiffUtil

import com.yandex.pay.inapps.core.widgets.banks.BanksByLetterContract
import com.yandex.pay.inapps.core.widgets.banks.banksByLetterItemDelegate
import com.yandex.pay.inapps.core.widgets.banks.banksByLetterShimmerDelegate
import com.yandex.pay.inapps.core.widgets.banks.item.BankItemContract
import com.yandex.pay.inapps.core.widgets.recycler.DiffUtilDelegationAdapter

internal class BankListAdapter(
    onBankSelected: (id: BankItemContract.Item.Id) -> Unit
) : DiffUtilDelegationAdapter<BanksByLetterContract>(
    delegates = arrayOf(
        banksByLetterItemDelegate(onBankSelected = onBankSelected),
        banksByLetterShimmerDelegate()
    ),
    DiffAdapterCallback()
) {

    /**
     * Identity is keyed on titleLetter for groups, and any two shimmers count as the same row. A
     * group never matches a shimmer.
     */
    private class DiffAdapterCallback : DiffUtil.ItemCallback<BanksByLetterContract>() {

        override fun areItemsTheSame(
            oldItem: BanksByLetterContract,
            newItem: BanksByLetterContract
        ): Boolean = if (oldItem is BanksByLetterContract.Item && newItem is BanksByLetterContract.Item) {
            oldItem.titleLetter == newItem.titleLetter
        } else {
            // Mixed pairs (Item against Shimmer) reach this branch and give false, so replacing
            // shimmers with content is diffed as remove plus insert.
            oldItem is BanksByLetterContract.Shimmer && newItem is BanksByLetterContract.Shimmer
        }

        override fun areContentsTheSame(
            oldItem: BanksByLetterContract,
            newItem: BanksByLetterContract
        ): Boolean = if (oldItem is BanksByLetterContract.Item && newItem is BanksByLetterContract.Item) {
            // Runs only after areItemsTheSame is true. List == compares element by element, so a
            // group with the same letter but a changed bank list is rebound in place.
            oldItem.banksList == newItem.banksList
        } else {
            oldItem is BanksByLetterContract.Shimmer && newItem is BanksByLetterContract.Shimmer
        }
    }
}
