package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.core.di.scopes.FragmentScope
import com.yandex.pay.inapps.core.di.scopes.GraphScope
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.presentation.features.paymentwebview.PaymentWebViewViewModel
import dagger.Binds
import dagger.Module
import dagger.Subcomponent
import dagger.multibindings.IntoMap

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
@Subcomponent(modules = [FragmentViewModelsModule::class])
internal interface FragmentComponent : ViewModelFactoriesComponent

@Module
internal interface FragmentViewModelsModule {
    @Binds
    @IntoMap
    @ViewModelKey(PaymentWebViewViewModel::class)
    fun paymentWebView(factory: PaymentWebViewViewModel.Factory): IViewModelFactory<*>
}
