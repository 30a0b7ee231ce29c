/*
 * Shares one load per OAuth token through LoadCache in the app scope; a failed load is forgotten
 * so the next call tries again, and a successful one stays.
 */
package com.yandex.pay.inapps.base.data.repositories.user

import com.yandex.pay.inapps.base.core.models.user.UserDetails
import com.yandex.pay.inapps.base.data.repositories.LoadCache
import com.yandex.pay.inapps.base.network.usecases.user.BackendGetUserDetailsUseCase
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.network.session.SessionAuthorization
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.Deferred

/** The account info of the signed-in user, loaded once per token. */
@SessionScope
internal class UserDetailsRepository @Inject constructor(
    scopes: CoroutineScopes,
    private val authorization: SessionAuthorization,
    private val getUserDetails: BackendGetUserDetailsUseCase,
) {
    /**
     * The token is set on the session-wide SessionAuthorization before each request, since the
     * backend use case takes no token.
     */
    private val cache = LoadCache<OAuthToken, UserDetails>(scopes.appScope) { token ->
        authorization.token = token
        getUserDetails.execute()
    }

    /**
     * There is no refresh here, so successful details stay for that token.
     */
    fun getData(token: OAuthToken): Deferred<Result<UserDetails>> = cache.get(token)
}
