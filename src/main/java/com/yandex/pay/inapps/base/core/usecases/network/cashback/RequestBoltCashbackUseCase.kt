/*
 * Declares a call that loads one Cashback for the given CashbackOwner, with failure wrapped in
 * Result.
 */
package com.yandex.pay.inapps.base.core.usecases.network.cashback

import com.yandex.pay.inapps.base.core.models.cashback.Cashback
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner

/** The cashback for the method the user selected. */
internal interface RequestBoltCashbackUseCase {
    suspend fun execute(params: CashbackOwner): Result<Cashback>
}
