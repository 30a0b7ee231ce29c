/*
 * Builds the NFC feature for the feature framework and shares its DI component through the
 * dependencies' weak component store, keyed by the NfcFeature class. create() returns the feature
 * of the component cached in a field when there is one. Otherwise it finds a live component in the
 * store or builds and registers a new one.
 */
package com.yandex.pay.inapps.feature.nfc.impl.api

import com.yandex.pay.inapps.core.di.feature.FeatureComponent
import com.yandex.pay.inapps.core.di.feature.FeatureFactory
import com.yandex.pay.inapps.feature.nfc.api.NfcFeature
import com.yandex.pay.inapps.feature.nfc.api.NfcFeatureDependencies
import com.yandex.pay.inapps.feature.nfc.impl.internal.di.NfcFeatureComponent
import com.yandex.pay.inapps.feature.nfc.impl.internal.di.NfcFeatureComponentFactory
import java.lang.ref.WeakReference
import javax.inject.Provider

internal class NfcFeatureFactory(
    private val dependenciesProvider: Provider<NfcFeatureDependencies>,
) : FeatureFactory<NfcFeature> {

    /**
     * Set on the first create() and never cleared, so later calls skip both the dependency
     * provider and the weak store.
     */
    private var nfcFeatureComponent: NfcFeatureComponent? = null

    override fun create(): NfcFeature {
        return nfcFeatureComponent?.feature ?: createNfcFeature()
    }

    private fun createNfcFeature(): NfcFeature {
        val dependencies = dependenciesProvider.get()
        val featuresComponentsStore = dependencies.featuresComponentsStore
        // Reuse a still alive component from the shared weak store, otherwise create and register a new one
        val component = featuresComponentsStore.weakStore[NfcFeature::class.java]?.get() as? NfcFeatureComponent
            ?: NfcFeatureComponentFactory.create(dependencies).also {
                featuresComponentsStore.weakStore[NfcFeature::class.java] = WeakReference<FeatureComponent>(it)
            }
        // The store holds the component only weakly, so this field is what keeps it reachable for
        // as long as this factory lives.
        nfcFeatureComponent = component
        return component.feature
    }
}
