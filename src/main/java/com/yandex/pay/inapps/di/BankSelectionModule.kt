/*
 * Puts BankSelectionViewModel's factory into the view model factory map under that class. It takes
 * effect in components that list this module, such as PaymentGraphComponent.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.presentation.features.paymentflow.bankselection.BankSelectionViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** The SBP bank sheet's view model in the payment graph. */
@Module
internal interface BankSelectionModule {
    @Binds
    @IntoMap
    @ViewModelKey(BankSelectionViewModel::class)
    fun bankSelection(factory: BankSelectionViewModel.Factory): IViewModelFactory<*>
}
