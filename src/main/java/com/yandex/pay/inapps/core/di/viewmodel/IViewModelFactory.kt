/*
 * Lets Dagger gather view-model factories into a map keyed by view-model class. A screen picks its
 * factory from that map by type and builds the view model, with or without a SavedStateHandle.
 */
package com.yandex.pay.inapps.core.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

/** A view model's assisted factory: one of the two kinds. */
public sealed interface IViewModelFactory<out VM : ViewModel> {
    /**
     * For view models built with no arguments.
     */
    public interface IEmptyArgsViewModelFactory<out VM : ViewModel> : IViewModelFactory<VM> {
        public fun create(): VM
    }

    /**
     * For view models that read route arguments or keep state in a SavedStateHandle.
     */
    public interface ISavedStateHandleViewModelFactory<out VM : ViewModel> : IViewModelFactory<VM> {
        public fun create(savedStateHandle: SavedStateHandle): VM
    }
}

/** The key of a view-model factory in [ViewModelFactoriesComponent.viewModelFactories]. */
@MapKey
public annotation class ViewModelKey(val value: KClass<out ViewModel>)

/** A component that holds the view-model factories of its screens. */
public interface ViewModelFactoriesComponent {
    /**
     * JvmSuppressWildcards keeps the value type free of wildcards, so it matches the map Dagger
     * builds.
     */
    public val viewModelFactories: Map<Class<out ViewModel>, @JvmSuppressWildcards IViewModelFactory<*>>
}

/**
 * A class with no bound factory throws IllegalStateException naming it.
 */
@Suppress("UNCHECKED_CAST")
public inline fun <reified VM : ViewModel> ViewModelFactoriesComponent.viewModelFactory(): IViewModelFactory<VM> =
    viewModelFactories[VM::class.java] as? IViewModelFactory<VM>
        ?: throw IllegalStateException("No view-model factory for ${VM::class.java.name}")

/** Creates a view model from either kind of factory. */
@PublishedApi
internal fun IViewModelFactory<*>.createViewModel(savedStateHandle: SavedStateHandle): ViewModel = when (this) {
    is IViewModelFactory.IEmptyArgsViewModelFactory -> create()
    is IViewModelFactory.ISavedStateHandleViewModelFactory -> create(savedStateHandle)
}
