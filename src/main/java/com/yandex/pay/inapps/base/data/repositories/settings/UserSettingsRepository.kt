/*
 * Backs each token with one LoadCache entry in the app scope, so a load outlives the caller that
 * started it.
 */
package com.yandex.pay.inapps.base.data.repositories.settings

import com.yandex.pay.inapps.base.core.models.settings.UserSettings
import com.yandex.pay.inapps.base.data.repositories.LoadCache
import com.yandex.pay.inapps.base.network.usecases.user.BackendGetUserSettingsUseCase
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.network.session.SessionAuthorization
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.Deferred

/** The user's settings, loaded once per token; [getData] with refresh loads them again. */
@SessionScope
internal class UserSettingsRepository @Inject constructor(
    scopes: CoroutineScopes,
    private val authorization: SessionAuthorization,
    private val getUserSettings: BackendGetUserSettingsUseCase,
) {
    /**
     * The token goes onto the session-wide SessionAuthorization before the request, since the
     * backend use case takes none.
     */
    private val cache = LoadCache<OAuthToken, UserSettings>(scopes.appScope) { token ->
        authorization.token = token
        getUserSettings.execute()
    }

    /**
     * refresh = true starts a new load that later callers receive; a failed load is dropped, so
     * the next call tries again.
     */
    fun getData(token: OAuthToken, refresh: Boolean = false): Deferred<Result<UserSettings>> =
        cache.get(token, refresh)
}
