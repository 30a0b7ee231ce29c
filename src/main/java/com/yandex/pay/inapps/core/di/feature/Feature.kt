/*
 * Interfaces that let features be built apart from the host: a factory makes each feature's
 * component from its dependencies, and the host exposes shared dependencies and the component
 * store through providers.
 */
package com.yandex.pay.inapps.core.di.feature

/** A feature's API object (e.g. the sign-in feature). */
public interface Feature

/** A feature's Dagger component; the store keeps it weakly. */
public interface FeatureComponent

public interface FeatureComponentFactory<TFeature : Feature, TComponent : FeatureComponent, TDependencies : Any> {
    public fun create(dependencies: TDependencies): TComponent
}

public interface FeatureFactory<T : Feature> {
    /**
     * Builds the feature's API object.
     */
    public fun create(): T
}

/** What the host gives features; each feature casts it to the dependencies it needs. */
public interface ProjectFeatureDependencies

public interface ProjectFeatureDependenciesProvider {
    public val projectFeatureDependencies: ProjectFeatureDependencies
}

public interface FeaturesComponentsStoreProvider {
    public val featuresComponentsStore: FeaturesComponentsStore
}
