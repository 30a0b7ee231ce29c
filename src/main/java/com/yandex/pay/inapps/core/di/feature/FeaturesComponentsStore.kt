/*
 * Caches one feature component per feature class behind weak references. A component is shared
 * while something else keeps it alive, and its factory rebuilds it after it is collected. The
 * second lookup casts the project-wide dependencies to the type the factory needs, then delegates
 * to the first.
 */
package com.yandex.pay.inapps.core.di.feature

import java.lang.ref.WeakReference

/**
 * In-memory weak store used to cache [FeatureComponent] instances for features.
 */
@Suppress("UNCHECKED_CAST")
public class FeaturesComponentsStore {

    @PublishedApi
    internal val weakStore: HashMap<Class<out Feature>, WeakReference<FeatureComponent>> = hashMapOf()

    public inline fun <
            reified TFeature : Feature,
            reified TComponent : FeatureComponent,
            reified TDependencies : Any
            > storedFeatureComponent(
        componentFactory: FeatureComponentFactory<TFeature, TComponent, TDependencies>,
        dependencies: TDependencies,
    ): TComponent {
        // A missing entry and a collected referent both yield null here, which leads to a fresh
        // create and an overwritten entry.
        return (weakStore[TFeature::class.java]?.get()
            ?: componentFactory
                .create(dependencies)
                .also {
                    weakStore[TFeature::class.java] = WeakReference(it)
                }) as TComponent
    }

    /**
     * Casts [projectFeatureDependencies] to the dependencies the feature needs and returns the stored
     * or newly created component.
     */
    public inline fun <
            reified TFeature : Feature,
            reified TComponent : FeatureComponent,
            reified TDependencies : Any
            > storedFeatureComponent(
        componentFactory: FeatureComponentFactory<TFeature, TComponent, TDependencies>,
        projectFeatureDependencies: ProjectFeatureDependencies,
    ): TComponent {
        // The cast is checked at runtime because TDependencies is reified, so a mismatch surfaces
        // as ClassCastException.
        try {
            return storedFeatureComponent(
                componentFactory,
                projectFeatureDependencies as TDependencies
            )
        } catch (e: ClassCastException) {
            throw ClassCastException("ProjectFeatureDependencies must implement ${TDependencies::class.java} to use this feature")
        }
    }
}
