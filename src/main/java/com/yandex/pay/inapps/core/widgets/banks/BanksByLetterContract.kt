/*
 * Row models for the bank picker list. Item carries a letter and its banks, and Shimmer is one
 * stateless object shared by every placeholder row.
 */
package com.yandex.pay.inapps.core.widgets.banks

import com.yandex.pay.inapps.core.widgets.banks.item.BankItemContract

/**
 * A row of the bank picker: the banks under one letter, or a loading placeholder.
 */
public sealed interface BanksByLetterContract {

    public data class Item(
        val titleLetter: String,
        val banksList: List<BankItemContract.Item>,
    ) : BanksByLetterContract

    public object Shimmer : BanksByLetterContract
}
