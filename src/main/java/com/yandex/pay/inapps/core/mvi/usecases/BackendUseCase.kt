/*
 * Base classes that run one backend call as a three-step chain on the IO dispatcher from
 * CoroutineDispatchers. A subclass supplies the request mapping, the call and the response
 * mapping, and execute links them. The first failure stops the chain and is returned as a failed
 * Result.
 */
package com.yandex.pay.inapps.core.mvi.usecases

import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import kotlinx.coroutines.withContext

/**
 * Maps params to a request, performs it and maps the response, on the IO dispatcher. A failed
 * request or a throwing mapping gives a failed Result.
 */
internal abstract class BackendUseCase<P, Req, Resp, R>(private val dispatchers: CoroutineDispatchers) {

    abstract fun transformRequest(params: P): Req

    abstract suspend fun performRequest(request: Req): Result<Resp>

    abstract fun transformResponse(response: Resp): R

    suspend fun execute(params: P): Result<R> = withContext(dispatchers.getIo()) {
        // transformRequest runs inside runCatching, so a throw there skips performRequest. A
        // failed Result from performRequest passes through fold unchanged, and mapCatching calls
        // transformResponse only on success.
        runCatching { transformRequest(params) }
            .fold(onSuccess = { performRequest(it) }, onFailure = { Result.failure(it) })
            .mapCatching { transformResponse(it) }
    }
}

/** A [BackendUseCase] without params. */
internal abstract class SimpleBackendUseCase<Resp, R>(private val dispatchers: CoroutineDispatchers) {

    abstract suspend fun performRequest(): Result<Resp>

    abstract fun transformResponse(response: Resp): R

    suspend fun execute(): Result<R> = withContext(dispatchers.getIo()) {
        // A failed Result from performRequest is returned as it is, and a throwing
        // transformResponse also becomes a failure through mapCatching.
        performRequest().mapCatching { transformResponse(it) }
    }
}
