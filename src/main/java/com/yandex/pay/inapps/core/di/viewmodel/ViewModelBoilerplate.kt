/*
 * Supplies lazy ViewModel delegates for activities and fragments that build their view models
 * through dependency-injection components and ViewModelSavedStateFactory. Each delegate hands
 * createViewModelLazy (or ViewModelLazy) three things: a store, creation extras and a factory
 * producer. The producer runs only when the view model is first created. At that point it resolves
 * a scoped component, takes a view model factory from it and wraps it with the fragment arguments
 * and the current back stack entry's SavedStateHandle. The variants differ in which owner's store
 * keeps the view model and which component scope supplies the factory.
 */
package com.yandex.pay.inapps.core.di.viewmodel

import androidx.activity.ComponentActivity
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import com.yandex.pay.inapps.core.di.components.abstrations.IComponentFactory
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.fragmentComponent
import com.yandex.pay.inapps.core.di.components.graphComponent

/**
 * Activity variant: the view model lives in the activity's store and its saved state is seeded
 * from the intent extras, with no component lookup.
 */
inline fun <reified TViewModel : ViewModel> ComponentActivity.injectedViewModel(
    noinline viewModelFactory: (SavedStateHandle) -> TViewModel
): Lazy<TViewModel> {
    return ViewModelLazy(
        TViewModel::class,
        { viewModelStore },
        { ViewModelSavedStateFactory(this, intent.extras) { viewModelFactory(it) } },
        { defaultViewModelCreationExtras }
    )
}

inline fun <reified TViewModel : ViewModel> Fragment.injectedViewModel(
    noinline viewModelFactory: (SavedStateHandle) -> TViewModel
): Lazy<TViewModel> {
    // The owner is the fragment itself, so the view model is kept in the fragment's store and
    // cleared with it.
    val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    return createViewModelLazy(
        TViewModel::class,
        { ownerLazy.value.viewModelStore },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        {
            // findNavControllerSafe yields null outside a navigation host, so navHandle is null
            // and the factory gets only the arguments.
            val navHandle = findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle
            ViewModelSavedStateFactory(this, arguments, navHandle) { viewModelFactory(it) }
        }
    )
}

/**
 * Returns null instead of throwing when no NavController can be found for this fragment.
 */
fun Fragment.findNavControllerSafe() = runCatching {
    findNavController()
}.getOrNull()

inline fun <
reified TViewModel : ViewModel,
TComponent : Any,
reified TRootComponent : IRootComponent> Fragment.injectedViewModel(
    noinline componentFactoryProvider: (TRootComponent) -> IComponentFactory<out TComponent>,
    noinline viewModelFactoryProvider: (TComponent) -> IViewModelFactory<out TViewModel>
): Lazy<TViewModel> {
    val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    return createViewModelLazy(
        TViewModel::class,
        { ownerLazy.value.viewModelStore },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        {
            // The delegate is read on the next line, so the component is resolved inside the
            // producer, on first access of the view model, not when the delegate is declared.
            val scopedComponent by fragmentComponent(componentFactoryProvider)
            val viewModelFactory = viewModelFactoryProvider(scopedComponent)
            // This uses findNavController directly, so creating the view model in a fragment
            // without a NavController throws here.
            val navHandle = findNavController().currentBackStackEntry?.savedStateHandle

            ViewModelSavedStateFactory(this, arguments, navHandle) {
                // Empty-args factories ignore the handle; saved-state factories receive the handle
                // built by ViewModelSavedStateFactory.
                when (viewModelFactory) {
                    is IViewModelFactory.IEmptyArgsViewModelFactory<*> -> viewModelFactory.create()
                    is IViewModelFactory.ISavedStateHandleViewModelFactory<*> -> viewModelFactory.create(it)
                }
            }
        }
    )
}

/**
 * Same as the fragment-component variant, but the component comes from graphComponent keyed by
 * graphIdRes, while the view model itself still lives in the fragment's store.
 */
inline fun <
reified TViewModel : ViewModel,
TComponent : Any,
reified TRootComponent : IRootComponent> Fragment.injectedViewModel(
    @IdRes graphIdRes: Int,
    noinline componentFactoryProvider: (TRootComponent) -> IComponentFactory<out TComponent>,
    noinline viewModelFactoryProvider: (TComponent) -> IViewModelFactory<out TViewModel>
): Lazy<TViewModel> {
    val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    return createViewModelLazy(
        TViewModel::class,
        { ownerLazy.value.viewModelStore },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        {
            val scopedComponent by graphComponent(graphIdRes, componentFactoryProvider)
            val viewModelFactory = viewModelFactoryProvider(scopedComponent)
            val navHandle = findNavController().currentBackStackEntry?.savedStateHandle

            ViewModelSavedStateFactory(this, arguments, navHandle) {
                when (viewModelFactory) {
                    is IViewModelFactory.IEmptyArgsViewModelFactory<*> -> viewModelFactory.create()
                    is IViewModelFactory.ISavedStateHandleViewModelFactory<*> -> viewModelFactory.create(it)
                }
            }
        }
    )
}

/**
 * ViewModel stored in the back stack entry of the navigation graph [graphIdRes].
 */
inline fun <
reified TViewModel : ViewModel,
TComponent : Any,
reified TRootComponent : IRootComponent> Fragment.injectedViewModelGraph(
    @IdRes graphIdRes: Int,
    noinline componentFactoryProvider: (TRootComponent) -> IComponentFactory<out TComponent>,
    noinline viewModelFactoryProvider: (TComponent) -> IViewModelFactory<out TViewModel>
): Lazy<TViewModel> {
    // The owner is the back stack entry of graph graphIdRes, so fragments inside that graph that
    // ask for the same type get one instance. getBackStackEntry throws if that graph is not on the
    // back stack.
    val ownerLazy = lazy(LazyThreadSafetyMode.NONE) {
        findNavController().getBackStackEntry(graphIdRes)
    }
    return createViewModelLazy(
        TViewModel::class,
        { ownerLazy.value.viewModelStore },
        { (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        {
            val scopedComponent by graphComponent(graphIdRes, componentFactoryProvider)
            val viewModelFactory = viewModelFactoryProvider(scopedComponent)
            // The SavedStateHandle owner is the graph entry, matching the store owner, while
            // navHandle still comes from the currently shown destination.
            val backStackEntry = findNavController().getBackStackEntry(graphIdRes)
            val navHandle = findNavController().currentBackStackEntry?.savedStateHandle

            ViewModelSavedStateFactory(backStackEntry, arguments, navHandle) {
                when (viewModelFactory) {
                    is IViewModelFactory.IEmptyArgsViewModelFactory<*> -> viewModelFactory.create()
                    is IViewModelFactory.ISavedStateHandleViewModelFactory<*> -> viewModelFactory.create(it)
                }
            }
        }
    )
}

/**
 * The view model of this fragment from the root component's screen components: those of the graph
 * [graphIdRes] (shared by its fragments), or this fragment's own when it is null. Explicit
 * [extrasProducer] extras win over the fragment's defaults.
 */
inline fun <reified TViewModel : ViewModel> Fragment.injectedViewModel(
    @IdRes graphIdRes: Int? = null,
    noinline extrasProducer: (() -> CreationExtras)? = null,
): Lazy<TViewModel> {
    val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    return createViewModelLazy(
        TViewModel::class,
        { ownerLazy.value.viewModelStore },
        {
            // Precedence example: when extrasProducer is given, its extras are used even if the
            // fragment has defaults. With neither, CreationExtras.Empty is used.
            extrasProducer?.invoke()
                ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        {
            // graphIdRes is passed through as is, so a null id asks the root component for this
            // fragment's own screen factory.
            val componentFactoryProvider = { root: IRootComponent -> root.screenComponentFactory(graphIdRes) }
            // A null id scopes the component to the fragment, and any other id scopes it to that
            // graph.
            val scopedComponent by if (graphIdRes == null) {
                fragmentComponent(componentFactoryProvider)
            } else {
                graphComponent(graphIdRes, componentFactoryProvider)
            }
            // The factory is chosen by the reified view model type from the resolved screen
            // component.
            val viewModelFactory = scopedComponent.viewModelFactory<TViewModel>()
            // Unlike the two variants above it, this lookup tolerates a missing NavController and
            // then passes a null handle.
            val navHandle = findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle
            ViewModelSavedStateFactory(this, arguments, navHandle) { viewModelFactory.createViewModel(it) }
        }
    )
}
