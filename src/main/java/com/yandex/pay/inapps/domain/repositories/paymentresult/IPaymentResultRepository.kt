/*
 * A session-scoped implementation holds one payment result in memory: save replaces any earlier
 * result, and get returns the latest one or null.
 */
package com.yandex.pay.inapps.domain.repositories.paymentresult

import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/** Keeps the payment's outcome until the library finishes and hands it to the merchant. */
internal interface IPaymentResultRepository {
    fun save(result: YPayResult)

    fun get(): YPayResult?
}

@SessionScope
internal class PaymentResultRepository @Inject constructor() : IPaymentResultRepository {
    /**
     * Volatile, so a result saved on one thread is seen by get on another; there is no lock, so
     * the last save wins.
     */
    @Volatile
    private var result: YPayResult? = null

    override fun save(result: YPayResult) {
        this.result = result
    }

    override fun get(): YPayResult? = result
}
