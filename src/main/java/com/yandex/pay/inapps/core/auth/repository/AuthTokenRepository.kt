/*
 * Two-tier token store: reads try memory and fall back to the file, while saves and clears touch
 * both tiers.
 */
package com.yandex.pay.inapps.core.auth.repository

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject

/**
 * The login token: memory first, then the file cache, which keeps it across sessions.
 */
@SessionScope
internal class AuthTokenRepository @Inject constructor(
    private val memoryCache: AuthTokenMemoryCache,
    private val fileCache: AuthTokenFileCache,
) : IAuthTokenRepository {

    override fun getToken(): OAuthToken? =
        memoryCache.get() ?: fileCache.get()?.also(memoryCache::save)

    override fun saveToken(token: OAuthToken) {
        memoryCache.save(token)
        fileCache.save(token)
    }

    override fun clearToken() {
        memoryCache.drop()
        fileCache.drop()
    }
}
