/*
 * The inputs and outcomes of a sign-in: the scopes to request, and a result that is a cancel, an
 * exception or a token.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.models

import com.yandex.pay.inapps.core.auth.model.OAuthToken

@JvmInline
internal value class OAuthScope(val scopes: Set<String>)

internal sealed interface YPayAuthResult {
    object Cancelled : YPayAuthResult

    data class Failure(val exception: Throwable) : YPayAuthResult

    data class Success(val authToken: OAuthToken, val skipFilters: Set<String>?) : YPayAuthResult
}
