/*
 * Models cashback as a single result for one method, or as a batch keyed by method, each carried
 * with Plus subscription info. CashbackBatchItem.Id tells a saved card, a new card, YaBank and Sbp
 * apart. The batch's getters look up the Sbp and new-card entries by key.
 */
package com.yandex.pay.inapps.base.core.models.cashback

import com.yandex.pay.inapps.base.core.models.cards.UserPaymentMethod

internal data class ButtonCashback(val value: String)

internal data class CashbackLimits(val spent: Int, val spendingLimit: Int)

internal data class PlusUserSubscribeInfo(
    val trialAccepted: Boolean?,
    val hasPlus: Boolean,
    val editable: Boolean,
)

/** The cashback for one selected method: amounts are decimal strings of points. */
internal data class Cashback(
    val amount: String,
    val yaBankAmount: String,
    val sbpTotalAmount: String,
    val cashbackLimits: CashbackLimits?,
    val isPlusUser: PlusUserSubscribeInfo,
)

/**
 * cashback may be null while the subscription info is still present.
 */
internal data class SingleCashback(val cashback: Cashback?, val isPlusUser: PlusUserSubscribeInfo)

internal data class CashbackOwner(
    val selectedItemId: CashbackBatchItem.Id,
    val paymentMethod: UserPaymentMethod?,
)

internal data class CashbackBatchItem(
    val id: Id,
    val amount: String,
    val isYaBank: Boolean,
    val limits: CashbackLimits?,
) {
    /**
     * Card is a data class, and YaBank and Sbp are objects, so a freshly built key finds a stored
     * entry. For example, Card(null) equals any other Card(null).
     */
    sealed class Id {
        /** A saved card, or a new one when [cardId] is null. */
        data class Card(val cardId: String?) : Id()
        object YaBank : Id()
        object Sbp : Id()
    }
}

internal data class CashbackBatch(
    val items: Map<CashbackBatchItem.Id, CashbackBatchItem>,
    val isPlusUser: PlusUserSubscribeInfo,
    val version: Version?,
) {
    val sbpCashback: CashbackBatchItem? get() = items[CashbackBatchItem.Id.Sbp]
    /**
     * Found by data class equality, without holding the stored key's instance.
     */
    val newCardCashback: CashbackBatchItem? get() = items[CashbackBatchItem.Id.Card(null)]

    enum class Version { V1, V2 }
}
