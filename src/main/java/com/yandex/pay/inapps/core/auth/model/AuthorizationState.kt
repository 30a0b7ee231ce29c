/*
 * Whether a user is signed in, with the token when so.
 */
package com.yandex.pay.inapps.core.auth.model

public sealed interface AuthorizationState {
    public data class Authorized(val token: OAuthToken) : AuthorizationState

    public object NotAuthorized : AuthorizationState
}
