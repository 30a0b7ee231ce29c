/*
 * Connects fragments to the feature DI scheme. The host activity supplies project dependencies and
 * a shared component store, and the store returns a cached or new feature component. A
 * caller-supplied lambda then turns that component into a ViewModel factory. That factory is
 * wrapped in ViewModelSavedStateFactory together with the fragment's arguments and the current
 * navigation entry's saved state handle, then handed to createViewModelLazy. The whole chain runs
 * only when the returned Lazy is first read, so the fragment must be attached by then.
 */
package com.yandex.pay.inapps.core.di.feature

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelSavedStateFactory
import com.yandex.pay.inapps.core.di.viewmodel.findNavControllerSafe
import kotlin.LazyThreadSafetyMode

/**
 * Helpful extension to provide ViewModel into the project.<br/>
 * Example usage: <br/>
 * <pre>
 * `fragment as Fragment`.featureViewModel(
 *     ExampleFeatureComponentFactory()
 * ) { component ->
 *     ViewModelFactory { ExampleViewModel() }
 * }
 * </pre>
 */
public inline fun <
        reified TFeature : Feature,
        reified TComponent : FeatureComponent,
        reified TDependencies : Any,
        TFeatureComponentFactory : FeatureComponentFactory<TFeature, TComponent, TDependencies>,
        reified TViewModel : ViewModel
        >
Fragment.featureViewModel(
    featureComponentFactory: TFeatureComponentFactory,
    noinline viewModelFactoryProvider: (
        component: TComponent
    ) -> IViewModelFactory<out TViewModel>
): Lazy<TViewModel> {
    // Builds the factory on demand; the activity lookups inside throw IllegalStateException from
    // requireActivity if the fragment is not attached yet.
    val factoryProducer = {
        viewModelFactoryProvider
            .invoke(
                getProjectFeatureDependencies().let { projectFeatureDependencies ->
                    getFeaturesComponentsStore()
                        .storedFeatureComponent(
                            featureComponentFactory,
                            projectFeatureDependencies
                        )
                }
            ).let { viewModelFactory ->
                ViewModelSavedStateFactory(
                    owner = this,
                    defaultArgs = this.arguments,
                    navHandle = findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle,
                    createViewModel = { stateHandle ->
                        when (viewModelFactory) {
                            is IViewModelFactory.IEmptyArgsViewModelFactory -> {
                                // Empty-args factories ignore the handle passed by
                                // ViewModelSavedStateFactory; only the saved-state kind below
                                // receives it.
                                viewModelFactory.create()
                            }
                            is IViewModelFactory.ISavedStateHandleViewModelFactory -> {
                                viewModelFactory.create(stateHandle)
                            }
                        }
                    }
                )
            }
    }

    // The fragment is its own store owner. Wrapping it lazily keeps viewModelStore and the
    // creation extras from being read until first access, since Fragment.viewModelStore fails on a
    // detached fragment.
    val owner = lazy(LazyThreadSafetyMode.NONE) { this }
    return createViewModelLazy(
        viewModelClass = TViewModel::class,
        storeProducer = { owner.value.viewModelStore },
        extrasProducer = {
            with((owner.value as? HasDefaultViewModelProviderFactory)) {
                // Falls back to empty extras when the owner does not provide default creation
                // extras.
                this?.defaultViewModelCreationExtras ?: CreationExtras.Empty
            }
        },
        factoryProducer = factoryProducer
    )
}

// Features stuff
/**
 * Returns project feature dependencies provided by host activity.
 * It means host activity must implement {@link ProjectFeatureDependenciesProvider}
 */
public fun Fragment.getProjectFeatureDependencies(): ProjectFeatureDependencies {
    // requireActivity throws IllegalStateException before attachment; an attached host without the
    // interface yields ClassCastException instead.
    return (requireActivity() as? ProjectFeatureDependenciesProvider)
        ?.projectFeatureDependencies
        ?: throw ClassCastException("Host activity must implement 'ProjectFeatureDependenciesProvider'")
}

/**
 * Returns features components store provided by host activity.
 * It means host activity must implement {@link FeaturesComponentsStoreProvider }
 */
public fun Fragment.getFeaturesComponentsStore(): FeaturesComponentsStore {
    // Has the same failure modes as getProjectFeatureDependencies, so call it only while the
    // fragment is attached.
    return (requireActivity() as? FeaturesComponentsStoreProvider)
        ?.featuresComponentsStore
        ?: throw ClassCastException("Host activity must implement 'FeaturesComponentsStoreProvider'")
}
