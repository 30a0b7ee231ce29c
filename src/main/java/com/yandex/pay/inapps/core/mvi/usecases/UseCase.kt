/*
 * Two use-case bases. UseCase switches to the dispatcher given at construction on each execute
 * call. FlowUseCase exposes its stream through the internal flow() and the top-level execute.
 */
package com.yandex.pay.inapps.core.mvi.usecases

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** Runs [run] on [dispatcher]. */
abstract class UseCase<P, R>(private val dispatcher: CoroutineDispatcher) {

    protected abstract suspend fun run(params: P): R

    suspend fun execute(params: P): R = withContext(dispatcher) { run(params) }
}

/** A use case that hands back a stream instead of one value. */
abstract class FlowUseCase<T> {

    protected abstract fun run(): Flow<T>

    /**
     * run is protected, so code outside subclasses reaches the stream only through this or the
     * top-level execute.
     */
    internal fun flow(): Flow<T> = run()
}

fun <T> execute(useCase: FlowUseCase<T>): Flow<T> = useCase.flow()
