/*
 * Binds the RemoteConfig interface to RemoteConfigImpl, so every request for RemoteConfig within
 * one session scope receives the same RemoteConfigImpl instance.
 */
package com.yandex.pay.inapps.data.remoteconfig

import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.remoteconfig.RemoteConfig
import dagger.Binds
import dagger.Module

@Module
internal interface RemoteConfigModule {
    // One config per session: constructing RemoteConfigImpl starts the fetch.
    @Binds
    @SessionScope
    fun bindRemoteConfig(impl: RemoteConfigImpl): RemoteConfig
}
