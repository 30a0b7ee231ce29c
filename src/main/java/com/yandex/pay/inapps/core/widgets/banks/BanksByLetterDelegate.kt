/*
 * Builds two adapter delegates for a list of BanksByLetterContract items. One shows a letter
 * heading with a nested list of banks under it, and the other inflates a placeholder layout for
 * the Shimmer item.
 */
package com.yandex.pay.inapps.core.widgets.banks

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.yandex.pay.inapps.core.widgets.banks.adapter.BankItemAdapter
import com.yandex.pay.inapps.core.widgets.banks.item.BankItemContract
import com.yandex.pay.inapps.core.widgets.databinding.YpayItemBankShimmerDelegateBinding
import com.yandex.pay.inapps.core.widgets.databinding.YpayItemBanksByLetterDelegateBinding

/**
 * Bank by letter delegate
 */
fun banksByLetterItemDelegate(
    onBankSelected: (BankItemContract.Item.Id) -> Unit
) = adapterDelegateViewBinding<
    BanksByLetterContract.Item,
    BanksByLetterContract,
    YpayItemBanksByLetterDelegateBinding
>({ layoutInflater, root ->
    YpayItemBanksByLetterDelegateBinding.inflate(layoutInflater, root, false)
}) {
    bind {
        // A fresh BankItemAdapter is made on every bind, so a recycled row never keeps the
        // previous item's banks, and each bank passes its Id to onBankSelected.
        val adapter = BankItemAdapter(onBankSelected)
        binding.ypayTextBankLetter.text = item.titleLetter
        adapter.submitList(item.banksList)
        // Attaching the adapter replaces any adapter the nested list held from an earlier bind.
        binding.ypayRecyclerBankList.adapter = adapter
    }
}

/**
 * Bank item shimmer delegate
 */
fun banksByLetterShimmerDelegate() = adapterDelegateViewBinding<
    BanksByLetterContract.Shimmer,
    BanksByLetterContract,
    YpayItemBankShimmerDelegateBinding
>({ layoutInflater, root ->
    YpayItemBankShimmerDelegateBinding.inflate(layoutInflater, root, false)
}) {
    // Nothing from the Shimmer item is bound, so the inflated layout is shown as it is.
    bind {
    }
}
