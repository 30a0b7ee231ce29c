/*
 * Hands out the auth feature and keeps its DI component alive so repeated calls reuse one
 * instance. create first checks the component held in this factory and returns its feature when it
 * has one. Otherwise createAuthFeature fetches dependencies, reuses a live component from the
 * shared weak store keyed by AuthFeature's class, or builds and registers a new one. It then
 * stores that component in the field.
 */
package com.yandex.pay.inapps.feature.auth.impl.api

import com.yandex.pay.inapps.core.di.feature.FeatureComponent
import com.yandex.pay.inapps.core.di.feature.FeatureFactory
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.impl.api.dependencies.InitAuthDependencies
import com.yandex.pay.inapps.feature.auth.impl.internal.di.AuthFeatureComponent
import com.yandex.pay.inapps.feature.auth.impl.internal.di.AuthFeatureComponentFactory
import java.lang.ref.WeakReference
import javax.inject.Provider

internal class AuthFeatureFactory(
    private val dependenciesProvider: Provider<InitAuthDependencies>
) : FeatureFactory<AuthFeature> {

    /**
     * Strong reference held by this factory, so the component stays alive while the factory does,
     * even though the shared store only holds it weakly.
     */
    private var authFeatureComponent: AuthFeatureComponent? = null

    override fun create(): AuthFeature {
        val authFeatureComponent = this.authFeatureComponent
        if (authFeatureComponent != null) {
            authFeatureComponent.feature?.let {
                return it
            }
        }
        return createAuthFeature()
    }

    private fun createAuthFeature(): AuthFeature {
        val dependencies = dependenciesProvider.get()
        val featuresComponentsStore: FeaturesComponentsStore = dependencies.featuresComponentsStore

        // Reuse a still-alive component from the weak store, otherwise create and remember a new one
        val reference = featuresComponentsStore.weakStore[AuthFeature::class.java]
        // A cleared reference, a missing entry or a component of another type all become null
        // here, which leads to building a fresh component.
        val component = reference?.get() as? AuthFeatureComponent
            ?: AuthFeatureComponentFactory.create(dependencies).also { created ->
                featuresComponentsStore.weakStore[AuthFeature::class.java] =
                    WeakReference<FeatureComponent>(created)
            }

        // Saved so the next create call skips the dependency lookup and the store.
        this.authFeatureComponent = component

        return component.feature
    }

}
