/*
 * The outcomes of one sign-in run: a token on success, a cancellation, or the throwable that
 * stopped it.
 */
package com.yandex.pay.inapps.feature.auth.api.model

import com.yandex.pay.inapps.core.auth.model.OAuthToken

internal sealed interface AuthorizationFlowEvent {
    data class Succeeded(val authToken: OAuthToken) : AuthorizationFlowEvent

    object Cancelled : AuthorizationFlowEvent

    data class Failed(val throwable: Throwable) : AuthorizationFlowEvent
}
