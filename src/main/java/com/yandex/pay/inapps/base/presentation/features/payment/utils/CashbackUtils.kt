/*
 * Works out Plus cashback display decisions from cashback models: whether an SBP badge should
 * appear, and which PlusStateView to show. Single and batch cashback both go through
 * getViewStateForImpl into the shared private getViewState, which checks the spent-limit, trial,
 * remaining-limit, near-limit and positive-points cases in that order, so the first matching
 * branch wins. A null model yields PlusStateView.DEFAULT_STATE.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.utils

import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.CashbackLimits
import com.yandex.pay.inapps.base.core.models.cashback.PlusUserSubscribeInfo
import com.yandex.pay.inapps.base.core.models.cashback.SingleCashback
import com.yandex.pay.inapps.base.utils.getIntAmountOrZero
import com.yandex.pay.inapps.core.widgets.view.PlusStateView

/**
 * V1 shows the badge only when SBP cashback is strictly greater than the largest card item amount,
 * and a V1 batch with no card items never shows it. For example, cards 100 and 150 with SBP 200
 * give true.
 */
internal fun CashbackBatch?.shouldShowSbpBadge(): Boolean {
    if (this == null) return false
    return when (version) {
        null -> false
        CashbackBatch.Version.V1 -> {
            val maxCardCashback = items.mapNotNull {
                val batchItem = it.value
                if (batchItem.id is CashbackBatchItem.Id.Card) batchItem.getIntAmountOrZero() else null
            }.maxOrNull() ?: return false
            sbpCashback.getIntAmountOrZero() > maxCardCashback
        }
        // V2 only needs a positive SBP amount.
        CashbackBatch.Version.V2 -> sbpCashback.getIntAmountOrZero() > 0
    }
}

internal fun SingleCashback.getViewStateForImpl(): PlusStateView {
    val points: Int = cashback.getIntAmountOrZero()
    return getViewState(points, cashback?.cashbackLimits, isPlusUser)
}

internal fun CashbackBatch.getViewStateForImpl(): PlusStateView {
    val points: Int = newCardCashback.getIntAmountOrZero()
    return getViewState(points, newCardCashback?.limits, isPlusUser)
}

private fun getViewState(
    points: Int,
    cashbackLimits: CashbackLimits?,
    isPlusUser: PlusUserSubscribeInfo,
) = when {
    cashbackLimits != null &&
        points <= 0 &&
        cashbackLimits.spent >= cashbackLimits.spendingLimit -> PlusStateView.LIMIT_REACHED

    // trialAccepted is nullable, so only an explicit true for a user without Plus routes here.
    isPlusUser.trialAccepted == true && !isPlusUser.hasPlus -> getPlusAfterTrialStateView(points, isPlusUser)

    cashbackLimits != null &&
        points <= 0 &&
        cashbackLimits.spent < cashbackLimits.spendingLimit -> PlusStateView.DEFAULT_STATE

    // With limits present, this is reached only when points are positive, since both zero-point
    // limit cases return earlier. For example, spent 900, limit 1000 and points 150 sum to 1050,
    // so the result is ALMOST_LIMIT.
    cashbackLimits != null &&
        points + cashbackLimits.spent >= cashbackLimits.spendingLimit -> PlusStateView(
        state = PlusStateView.State.ALMOST_LIMIT,
        earnedPoints = points,
        editable = isPlusUser.editable
    )

    points > 0 -> PlusStateView(
        state = PlusStateView.State.PLUS_POINTS,
        earnedPoints = points,
        editable = isPlusUser.editable
    )

    else -> PlusStateView.DEFAULT_STATE
}

private fun getPlusAfterTrialStateView(points: Int, isPlusUser: PlusUserSubscribeInfo): PlusStateView {
    return if (points > 0) {
        PlusStateView(
            state = PlusStateView.State.PLUS_AFTER_TRIAL,
            earnedPoints = points,
            editable = isPlusUser.editable
        )
    } else {
        PlusStateView.DEFAULT_STATE
    }
}

internal fun SingleCashback?.getViewState(): PlusStateView {
    return if (this == null) PlusStateView.DEFAULT_STATE else getViewStateForImpl()
}

internal fun CashbackBatch?.getViewStateFor(): PlusStateView {
    return if (this == null) PlusStateView.DEFAULT_STATE else getViewStateForImpl()
}
