/*
 * State of the cashback info screen: its rows, which stay empty until CashbackViewModel fills
 * them.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation

import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter.CashbackItemAdapterContract

internal data class CashbackListContentState(
    val items: List<CashbackItemAdapterContract> = emptyList(),
) {
    /**
     * How a row is drawn; CashbackItemBinder switches on it.
     */
    enum class StateView { LOADING, PAYMENT, LIMIT_INFO, PAYMENT_AND_CARD, LIMIT_REACHED }
}

/** The cashback screen emits no side effects. */
internal sealed interface CashbackListContentSideEffect
