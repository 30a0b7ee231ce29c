/*
 * Wires the sign-in feature. AuthFeatureComponentFactory builds the Dagger component from
 * InitAuthDependencies. The module binds AuthFeatureImpl as AuthFeature, registers AuthViewModel's
 * factory, and builds YandexAuthSdk from the application context.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.di

import android.content.Context
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.di.feature.FeatureComponent
import com.yandex.pay.inapps.core.di.feature.FeatureComponentFactory
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.impl.api.dependencies.InitAuthDependencies
import com.yandex.pay.inapps.feature.auth.impl.internal.presentation.AuthFeatureImpl
import com.yandex.pay.inapps.feature.auth.impl.internal.presentation.AuthViewModel
import dagger.Binds
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import javax.inject.Scope

/**
 * Bindings marked with this scope exist once per component instance, so each component that is
 * built has its own.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
internal annotation class AuthFeatureScope

@AuthFeatureScope
@Component(dependencies = [InitAuthDependencies::class], modules = [AuthFeatureModule::class])
internal interface AuthFeatureComponent : FeatureComponent, ViewModelFactoriesComponent {
    val feature: AuthFeature

    @Component.Factory
    interface Factory {
        fun create(dependencies: InitAuthDependencies): AuthFeatureComponent
    }
}

@Module
internal interface AuthFeatureModule {
    @Binds
    fun feature(impl: AuthFeatureImpl): AuthFeature

    @Binds
    @IntoMap
    @ViewModelKey(AuthViewModel::class)
    fun authViewModel(factory: AuthViewModel.Factory): IViewModelFactory<*>

    companion object {
        // This provider is unscoped, so a new YandexAuthSdk is built every time one is injected.
        @Provides
        fun authSdk(@ApplicationContext context: Context) = YandexAuthSdk(context)
    }
}

internal object AuthFeatureComponentFactory :
    FeatureComponentFactory<AuthFeature, AuthFeatureComponent, InitAuthDependencies> {
    /**
     * Each call builds a fresh component, which comes with fresh scoped instances.
     */
    override fun create(dependencies: InitAuthDependencies): AuthFeatureComponent =
        DaggerAuthFeatureComponent.factory().create(dependencies)
}
