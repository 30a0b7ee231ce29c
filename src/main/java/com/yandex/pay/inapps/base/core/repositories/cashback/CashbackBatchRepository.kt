/*
 * Keeps one cashback batch per session, null until the first save and replaced by each later save.
 */
package com.yandex.pay.inapps.base.core.repositories.cashback

import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/** The last merged cashback batch of the session. */
@SessionScope
internal class CashbackBatchRepository @Inject constructor() {
    /**
     * Volatile so a batch saved on one thread is seen on others.
     */
    @Volatile
    var cashbackBatch: CashbackBatch? = null
        private set

    fun saveCashbackBatch(batch: CashbackBatch) {
        cashbackBatch = batch
    }
}
