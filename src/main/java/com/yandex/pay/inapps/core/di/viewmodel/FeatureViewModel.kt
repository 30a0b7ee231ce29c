package com.yandex.pay.inapps.core.di.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.feature.Feature
import com.yandex.pay.inapps.core.di.feature.FeatureComponent
import com.yandex.pay.inapps.core.di.feature.FeatureComponentFactory
import com.yandex.pay.inapps.core.di.feature.featureViewModel

/** The view model of a feature screen, from the factories of the feature's stored component. */
public inline fun <
        reified TFeature : Feature,
        reified TComponent : FeatureComponent,
        reified TDependencies : Any,
        reified TViewModel : ViewModel
        > Fragment.featureViewModel(
    featureComponentFactory: FeatureComponentFactory<TFeature, TComponent, TDependencies>,
): Lazy<TViewModel> = featureViewModel(featureComponentFactory) { component ->
    (component as? ViewModelFactoriesComponent)?.viewModelFactory<TViewModel>()
        ?: throw ClassCastException("${TComponent::class.java.name} must implement ViewModelFactoriesComponent")
}
