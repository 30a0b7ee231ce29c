/*
 * Keeps a session-wide authorization state in a StateFlow that mirrors the token repository. Its
 * first value comes from the repository's token at construction. Login and logout first write to
 * or clear the repository and then emit the matching state, which callers read either as the flow
 * or as its current value.
 */
package com.yandex.pay.inapps.core.auth.repository

import com.yandex.pay.inapps.core.auth.model.AuthorizationState
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@SessionScope
internal class AuthFacadeImpl @Inject constructor(
    private val authTokenRepository: IAuthTokenRepository
) : IAuthFacade {

    /**
     * Seeded synchronously when the session-scoped instance is created, so a token the repository
     * already returns shows as Authorized before any login call.
     */
    override val authorizationState =
        MutableStateFlow(stateFromToken(authTokenRepository.getToken()))

    override val currentAuthorization: AuthorizationState
        get() = authorizationState.value

    override suspend fun login(token: OAuthToken) = saveOAuthToken(token)

    override suspend fun logout() = clearToken()

    private suspend fun saveOAuthToken(token: OAuthToken) {
        // The repository is updated before the emit, so a collector reacting to the new state
        // finds the repository already matching it.
        authTokenRepository.saveToken(token)
        authorizationState.emit(stateFromToken(token))
    }

    private suspend fun clearToken() {
        authTokenRepository.clearToken()
        authorizationState.emit(stateFromToken(null))
    }

    private companion object {
        fun stateFromToken(token: OAuthToken?): AuthorizationState = if (token == null) {
            AuthorizationState.NotAuthorized
        } else {
            AuthorizationState.Authorized(token)
        }
    }
}
