/*
 * Declares the authorization contract, with default helpers that read currentAuthorization once
 * and act only when it is Authorized.
 */
package com.yandex.pay.inapps.core.auth.repository

import com.yandex.pay.inapps.core.auth.model.AuthorizationState
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import kotlinx.coroutines.flow.StateFlow

interface IAuthFacade {

    val authorizationState: StateFlow<AuthorizationState>

    val currentAuthorization: AuthorizationState

    fun isAuthorized() = currentAuthorization is AuthorizationState.Authorized

    suspend fun login(token: OAuthToken)

    suspend fun logout()

    fun getOAuthToken(): OAuthToken? {
        val state = currentAuthorization as? AuthorizationState.Authorized
        return state?.token
    }

    /**
     * Runs make with the token only in the Authorized state and otherwise returns null without
     * calling it; since T is non-null, a null result always means not authorized.
     */
    suspend fun <T : Any> ifAuthorized(make: suspend (token: OAuthToken) -> T): T? {
        val state = currentAuthorization as? AuthorizationState.Authorized
        return state?.let {
            make(it.token)
        }
    }
}
