/*
 * Builds the single cashback row of the cashback info screen from the batch last stored in
 * CashbackBatchRepository. initContentState reads the repository once and replaces the whole
 * state, so later changes to the batch show only after it runs again. close only navigates back.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo

import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.repositories.cashback.CashbackBatchRepository
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentSideEffect
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentState
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentState.StateView
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter.CashbackItemAdapterContract
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter.CashbackItemAdapterContract.CashbackLimitState
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter.CashbackItemAdapterContract.CashbackState
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/** Shows the cashback of the session's last cashback batch: for a new card, and extra with the YaBank card. */
internal class CashbackViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    private val cashbackBatchRepository: CashbackBatchRepository,
) : BaseViewModel<CashbackListContentState, CashbackListContentSideEffect>(
    initialState = CashbackListContentState(),
    storeConfig,
    router,
) {

    @AssistedFactory
    internal interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<CashbackViewModel>

    fun initContentState() = intent {
        val batch = cashbackBatchRepository.cashbackBatch
        /**
         * With no batch stored, the list is empty and no row is shown.
         */
        reducer { CashbackListContentState(items = listOfNotNull(batch?.toCashbackItem())) }
    }

    fun close() {
        router.goBack()
    }

    private fun CashbackBatch.toCashbackItem(): CashbackItemAdapterContract.CashbackItem {
        // A dedicated new-card entry wins; otherwise the first card entry in the items map's
        // iteration order is used.
        val item = newCardCashback ?: items.values.firstOrNull { it.id is CashbackBatchItem.Id.Card }
        // A missing item or amount counts as 0 points, as does any text that is not a number.
        val amount = item?.amount.toPoints()
        val yaBankAmount = items[CashbackBatchItem.Id.YaBank]?.amount.toPoints()
        val limits = item?.limits
        // Order matters: a reached limit is checked before plain limit info, and the YaBank extra
        // shows only when there are no limits. For example, spent 3000 of 3000 with amount 0 gives
        // LIMIT_REACHED, the same limits with amount 50 give LIMIT_INFO, and no limits with a
        // YaBank amount of 100 give PAYMENT_AND_CARD.
        val viewState = when {
            limits != null && amount <= 0 && limits.spent >= limits.spendingLimit -> StateView.LIMIT_REACHED
            limits != null -> StateView.LIMIT_INFO
            yaBankAmount > 0 -> StateView.PAYMENT_AND_CARD
            else -> StateView.PAYMENT
        }
        return CashbackItemAdapterContract.CashbackItem(
            viewState = viewState,
            cashbackState = CashbackState(
                amount = amount,
                yaBankAmount = yaBankAmount,
                cashbackLimitState = CashbackLimitState(progress = limits?.spent ?: 0, limit = limits?.spendingLimit ?: 0),
            ),
        )
    }

    /** Amounts are decimal strings of points; anything else counts as none. */
    private fun String?.toPoints(): Int = this?.toBigDecimalOrNull()?.toInt() ?: 0
}
