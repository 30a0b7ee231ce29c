/*
 * Registers the factories of the cart, cashback info and external link view models in the view
 * model factory map, each under its view model class. View models are looked up by class in that
 * map, so a screen whose view model has no entry here or in another listed module cannot be built.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.CartViewModel
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.CashbackViewModel
import com.yandex.pay.inapps.base.presentation.features.externallink.ExternalLinkViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** The view models of the cart, cashback info and external link screens ([FragmentComponent]). */
@Module
internal interface ExtrasScreensModule {
    @Binds
    @IntoMap
    @ViewModelKey(CartViewModel::class)
    fun cart(factory: CartViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(CashbackViewModel::class)
    fun cashback(factory: CashbackViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(ExternalLinkViewModel::class)
    fun externalLink(factory: ExternalLinkViewModel.Factory): IViewModelFactory<*>
}
