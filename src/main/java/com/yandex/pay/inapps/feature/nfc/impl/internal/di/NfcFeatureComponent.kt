/*
 * Wires the NFC feature with Dagger. NfcFeatureComponentFactory builds the component from the
 * host's dependencies. The module binds NfcFeatureImpl as the exposed NfcFeature and adds the
 * scanner view model's factory to the map keyed by view model class. NfcFeatureImpl needs nothing
 * injected: it names the start route and inflates the scanner's navigation graph.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.di

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.core.di.feature.FeatureComponent
import com.yandex.pay.inapps.core.di.feature.FeatureComponentFactory
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.feature.nfc.api.NfcFeature
import com.yandex.pay.inapps.feature.nfc.api.NfcFeatureDependencies
import com.yandex.pay.inapps.feature.nfc.impl.R
import com.yandex.pay.inapps.feature.nfc.impl.internal.presentation.NfcScannerViewModel
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.multibindings.IntoMap
import javax.inject.Inject

@Component(dependencies = [NfcFeatureDependencies::class], modules = [NfcFeatureModule::class])
internal interface NfcFeatureComponent : FeatureComponent, ViewModelFactoriesComponent {
    val feature: NfcFeature

    @Component.Factory
    interface Factory {
        fun create(dependencies: NfcFeatureDependencies): NfcFeatureComponent
    }
}

@Module
internal interface NfcFeatureModule {
    @Binds
    fun feature(impl: NfcFeatureImpl): NfcFeature

    /**
     * The key ties the NfcScannerViewModel class to its assisted factory, so a lookup by that
     * class finds it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NfcScannerViewModel::class)
    fun nfcScannerViewModel(factory: NfcScannerViewModel.Factory): IViewModelFactory<*>
}

internal class NfcFeatureImpl @Inject constructor() : NfcFeature {
    override val startRoute: String = "yandex-pay://nfc/scanner"

    /**
     * Inflates a new graph on every call.
     */
    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_nfc_graph)
}

internal object NfcFeatureComponentFactory :
    FeatureComponentFactory<NfcFeature, NfcFeatureComponent, NfcFeatureDependencies> {
    /**
     * Each call builds a separate component with its own instances.
     */
    override fun create(dependencies: NfcFeatureDependencies): NfcFeatureComponent =
        DaggerNfcFeatureComponent.factory().create(dependencies)
}
