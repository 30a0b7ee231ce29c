/*
 * Declares a call that loads a CashbackBatch for the given CashbackOwner, with failure wrapped in
 * Result.
 */
package com.yandex.pay.inapps.base.core.usecases.network.cashback

import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner

/** The cashback of every method at once. */
internal interface RequestBoltCashbackBatchUseCase {
    suspend fun execute(params: CashbackOwner): Result<CashbackBatch>
}
