/*
 * Holds one OAuth token in memory for the session; get returns whatever save stored last, and drop
 * resets it to null.
 */
package com.yandex.pay.inapps.core.auth.repository

import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.utils.cache.Cache
import javax.inject.Inject

@SessionScope
internal class AuthTokenMemoryCache @Inject constructor() : Cache<OAuthToken> {

    /**
     * Volatile makes a save on one thread visible to get on another.
     */
    @Volatile
    private var value: OAuthToken? = null

    override fun get(): OAuthToken? = value

    override fun save(value: OAuthToken) {
        this.value = value
    }

    override fun drop() {
        value = null
    }

}
