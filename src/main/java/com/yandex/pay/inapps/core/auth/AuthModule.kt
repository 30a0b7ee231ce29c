/*
 * Dagger module that binds the auth facade and token repository interfaces to their
 * implementations and supplies the auth preferences file.
 */
package com.yandex.pay.inapps.core.auth

import android.content.Context
import android.content.SharedPreferences
import com.yandex.pay.inapps.core.auth.repository.AuthFacadeImpl
import com.yandex.pay.inapps.core.auth.repository.AuthTokenRepository
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.auth.repository.IAuthTokenRepository
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import dagger.Binds
import dagger.Module
import dagger.Provides

@Module
internal interface AuthModule {
    @Binds
    fun authFacade(impl: AuthFacadeImpl): IAuthFacade

    @Binds
    fun authTokenRepository(impl: AuthTokenRepository): IAuthTokenRepository

    companion object {
        /**
         * Unscoped, so each injection calls getSharedPreferences again, which returns the same
         * instance for the same name; MODE_PRIVATE keeps the file to this app.
         */
        @Provides
        fun sharedPreferences(@ApplicationContext context: Context): SharedPreferences =
            context.getSharedPreferences("ypay_auth", Context.MODE_PRIVATE)
    }
}
