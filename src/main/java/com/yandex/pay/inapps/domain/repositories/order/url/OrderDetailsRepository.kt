/*
 * Wraps the backend order-by-URL call in a LoadCache, so every caller gets its order through one
 * shared Deferred for each set of params.
 */
package com.yandex.pay.inapps.domain.repositories.order.url

import com.yandex.pay.inapps.base.core.models.order.OrderByUrlDetails
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.data.repositories.LoadCache
import com.yandex.pay.inapps.base.network.usecases.order.BackendGetOrderByUrlUseCase
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.Deferred

/** Orders by payment URL, loaded once per URL and token. */
@SessionScope
internal class OrderDetailsRepository @Inject constructor(
    scopes: CoroutineScopes,
    getOrderByUrl: BackendGetOrderByUrlUseCase,
) {
    /**
     * The cache gets the app-wide scope to run the loads in, rather than the scope of whoever asks
     * first.
     */
    private val cache = LoadCache(scopes.appScope, getOrderByUrl::execute)

    /**
     * Callers await the Deferred themselves: TransactionRunner throws on a failed Result, while
     * GetSuccessPaymentDetailsUseCase treats a failure as no data.
     */
    fun getData(params: OrderByUrlParams): Deferred<Result<OrderByUrlDetails>> = cache.get(params)
}
