package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.core.di.scopes.FragmentScope
import com.yandex.pay.inapps.core.di.scopes.GraphScope
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import dagger.Subcomponent

/**
 * The view models of the payment graph's screens (`injectedViewModel(R.id.payment_graph)`). A
 * screen's factory goes in from a module of this component:
 * `@Binds @IntoMap @ViewModelKey(X::class) fun x(factory: X.Factory): IViewModelFactory<*>`.
 */
@GraphScope
@Subcomponent
internal interface PaymentGraphComponent : ViewModelFactoriesComponent

/** The view models of screens scoped to their fragment (`injectedViewModel()`). */
@FragmentScope
@Subcomponent(modules = [ExtrasScreensModule::class])
internal interface FragmentComponent : ViewModelFactoriesComponent
