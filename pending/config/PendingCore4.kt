// Temporary, see PendingCore.kt.
package com.yandex.pay.inapps.core.mvi.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class UseCase<P, R>(private val dispatcher: CoroutineDispatcher) {
    protected abstract suspend fun run(params: P): R

    suspend fun execute(params: P): R = withContext(dispatcher) { run(params) }
}
