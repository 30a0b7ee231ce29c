/*
 * Produces the cashback batch for a cashback owner and reuses the batch cached in
 * CashbackBatchRepository when it already holds the selected item. Otherwise it requests a V2
 * batch if remote config enables it and the cache is not already V2. If that gives nothing, it
 * falls back to the single V1 cashback request. The result is merged into the cached batch and
 * saved. When both requests give nothing, the old batch is returned unchanged.
 */
package com.yandex.pay.inapps.domain.usecases.cashback

import com.yandex.pay.inapps.base.core.models.cards.extractYaBankData
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner
import com.yandex.pay.inapps.base.core.repositories.cashback.CashbackBatchRepository
import com.yandex.pay.inapps.base.core.usecases.network.cashback.RequestBoltCashbackBatchUseCase
import com.yandex.pay.inapps.base.core.usecases.network.cashback.RequestBoltCashbackUseCase
import com.yandex.pay.inapps.base.utils.updateWithNewCashback
import com.yandex.pay.inapps.core.mvi.usecases.UseCase
import com.yandex.pay.inapps.core.remoteconfig.RemoteConfig
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject

internal class GetCashbackBatchUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val remoteConfig: RemoteConfig,
    private val repository: CashbackBatchRepository,
    private val requestCashbackUseCase: RequestBoltCashbackUseCase,
    private val requestCashbackBatchUseCase: RequestBoltCashbackBatchUseCase,
) : UseCase<CashbackOwner, CashbackBatch?>(
    dispatcher = dispatchers.getDefault(),
) {

    override suspend fun run(params: CashbackOwner): CashbackBatch? {
        val oldCashbackBatch = repository.cashbackBatch
        // On a cache hit the selected item id already has an entry, so no request is made.
        if (oldCashbackBatch?.items?.get(params.selectedItemId) != null) {
            return oldCashbackBatch
        }

        // A cached V2 batch that lacks the selected item skips V2 and goes straight to the V1
        // request.
        val batchV2 =
            if (oldCashbackBatch?.version == CashbackBatch.Version.V2) null
            else getCashbackBatchFromV2(params)

        val newCashbackBatch = batchV2 ?: getCashbackBatchFromV1(params)

        val merged = newCashbackBatch?.let {
            // With a cached batch, the new items are merged into it through updateWithNewCashback.
            // With no cached batch, the new batch is used as is.
            oldCashbackBatch?.updateWithNewCashback(newCashbackBatch) ?: newCashbackBatch
        }

        return if (merged != null) {
            repository.saveCashbackBatch(merged)
            merged
        } else {
            oldCashbackBatch
        }
    }

    private suspend fun getCashbackBatchFromV2(cashbackOwner: CashbackOwner): CashbackBatch? {
        val cashbackV2Config = remoteConfig.cashbackV2Config
        // A missing or disabled V2 config yields null, which makes run fall back to the V1
        // request.
        if (cashbackV2Config == null || !cashbackV2Config.isCashbackV2FeatureEnabled) return null

        return requestCashbackBatchUseCase.execute(cashbackOwner).getOrNull()
    }

    private suspend fun getCashbackBatchFromV1(cashbackOwner: CashbackOwner): CashbackBatch? {
        val cashback = requestCashbackUseCase.execute(cashbackOwner).getOrNull() ?: return null
        // A missing payment method or missing Ya Bank data counts as not Ya Bank.
        val isCardYaBank = cashbackOwner.paymentMethod?.extractYaBankData()?.isYaBank ?: false
        // One V1 response is spread into three items, the selected item, YaBank and Sbp, and all
        // three share the same limits.
        val items = listOf(
            CashbackBatchItem(
                id = cashbackOwner.selectedItemId,
                amount = cashback.amount,
                isYaBank = isCardYaBank,
                limits = cashback.cashbackLimits,
            ),
            CashbackBatchItem(
                id = CashbackBatchItem.Id.YaBank,
                amount = cashback.yaBankAmount,
                isYaBank = true,
                limits = cashback.cashbackLimits,
            ),
            CashbackBatchItem(
                id = CashbackBatchItem.Id.Sbp,
                amount = cashback.sbpTotalAmount,
                isYaBank = false,
                limits = cashback.cashbackLimits,
            ),
        )
        // associateBy keeps the last item for each id, so if selectedItemId equals YaBank or Sbp,
        // that later fixed item replaces the selected one.
        return CashbackBatch(
            items = items.associateBy(CashbackBatchItem::id),
            isPlusUser = cashback.isPlusUser,
            version = CashbackBatch.Version.V1
        )
    }
}
