/*
 * Gives fragments Dagger components that outlive configuration changes by keeping them in a view
 * model, either per fragment or per navigation graph entry. On first read the component is built
 * from the activity's root component; later reads, and re-created fragments, get the stored one.
 */
package com.yandex.pay.inapps.core.di.components

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.yandex.pay.inapps.core.di.components.abstrations.IComponentFactory
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponentProvider

/** The component lives in the fragment's view-model store, so it outlives re-creation with it. */
public inline fun <TComponent : Any, reified TRootComponent : IRootComponent> Fragment.fragmentComponent(
    noinline componentFactoryProvider: (TRootComponent) -> IComponentFactory<out TComponent>,
): Lazy<TComponent> = lazy(LazyThreadSafetyMode.NONE) {
    // An unsynchronized lazy, meant to be read on the main thread.
    storedComponent(this) { componentFactoryProvider(rootComponent() as TRootComponent).create() }
}

/** The component lives in the back-stack entry of the graph [graphIdRes]: its fragments share it. */
public inline fun <TComponent : Any, reified TRootComponent : IRootComponent> Fragment.graphComponent(
    @IdRes graphIdRes: Int,
    noinline componentFactoryProvider: (TRootComponent) -> IComponentFactory<out TComponent>,
): Lazy<TComponent> = lazy(LazyThreadSafetyMode.NONE) {
    // getBackStackEntry throws if the graph is not on the back stack; the component goes when that
    // entry is popped.
    storedComponent(findNavController().getBackStackEntry(graphIdRes)) {
        componentFactoryProvider(rootComponent() as TRootComponent).create()
    }
}

/**
 * Needs an attached activity that implements IRootComponentProvider, else it throws.
 */
@PublishedApi
internal fun Fragment.rootComponent(): IRootComponent =
    (requireActivity() as? IRootComponentProvider)?.rootComponent
        ?: throw ClassCastException("Host activity must implement 'IRootComponentProvider'")

@PublishedApi
internal class ComponentHolder : ViewModel() {
    var component: Any? = null
}

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun <T : Any> storedComponent(owner: ViewModelStoreOwner, create: () -> T): T {
    // The holder is keyed by its class, so one owner has one holder and thus one stored component.
    val holder = ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory())[ComponentHolder::class.java]
    return (holder.component ?: create().also { holder.component = it }) as T
}
