/*
 * Persists a single OAuth token as a string under one fixed key in the injected SharedPreferences,
 * wraps it back into OAuthToken on read and removes the key on drop.
 */
package com.yandex.pay.inapps.core.auth.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.utils.cache.Cache
import javax.inject.Inject

@SessionScope
internal class AuthTokenFileCache @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : Cache<OAuthToken> {

    /**
     * An absent key gives null rather than an OAuthToken.
     */
    override fun get(): OAuthToken? = sharedPreferences.getString(TOKEN_KEY, null)?.let { token ->
        OAuthToken(token)
    }

    /**
     * The edit extension applies asynchronously by default, so save and drop return before the
     * write reaches disk.
     */
    override fun save(value: OAuthToken) = sharedPreferences.edit {
        putString(TOKEN_KEY, value.value)
    }

    override fun drop() = sharedPreferences.edit {
        remove(TOKEN_KEY)
    }

    private companion object {
        const val TOKEN_KEY = "AUTH_TOKEN"
    }

}
