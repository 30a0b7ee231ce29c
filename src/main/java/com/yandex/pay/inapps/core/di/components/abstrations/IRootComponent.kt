/*
 * The contract between fragments and their host: the activity exposes the root component, which
 * builds the component holding screen view-model factories per graph or per fragment.
 */
package com.yandex.pay.inapps.core.di.components.abstrations

import androidx.annotation.IdRes
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent

/** The root component, which builds the components that hold the screens' view-model factories. */
public interface IRootComponent {
    /** For the screens of the navigation graph [graphIdRes], or of one fragment when it is null. */
    public fun screenComponentFactory(@IdRes graphIdRes: Int?): IComponentFactory<ViewModelFactoriesComponent>
}

/** Builds a scoped component. */
public fun interface IComponentFactory<out T> {
    /**
     * storedComponent calls this once per store owner; later reads reuse the result.
     */
    public fun create(): T
}

/** Implemented by the host activity: where fragments find the root component. */
public interface IRootComponentProvider {
    public val rootComponent: IRootComponent
}
