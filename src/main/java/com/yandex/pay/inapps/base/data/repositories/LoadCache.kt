/*
 * Keeps one Deferred per key in a map guarded by synchronized methods; successful results stay
 * until a refresh replaces them.
 */
package com.yandex.pay.inapps.base.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Loads a value per key once and hands the same Deferred to every caller; a failed load is
 * forgotten, so the next call loads again.
 */
internal class LoadCache<K, V>(
    private val scope: CoroutineScope,
    private val load: suspend (K) -> Result<V>,
) {
    private val loads = mutableMapOf<K, Deferred<Result<V>>>()

    @Synchronized
    fun get(key: K, refresh: Boolean = false): Deferred<Result<V>> {
        // refresh starts a new load without cancelling the old one, whose callers still get its
        // result.
        loads[key]?.takeIf { !refresh }?.let { return it }
        lateinit var deferred: Deferred<Result<V>>
        deferred = scope.async {
            load(key).onFailure { forget(key, deferred) }
        }
        loads[key] = deferred
        return deferred
    }

    @Synchronized
    private fun forget(key: K, deferred: Deferred<Result<V>>) {
        // The identity check keeps a stale failed load from removing a newer one that a refresh
        // put in its place.
        if (loads[key] === deferred) loads.remove(key)
    }
}
