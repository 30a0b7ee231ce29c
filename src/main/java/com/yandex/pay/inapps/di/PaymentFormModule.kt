/*
 * Puts InappsPaymentViewModel's factory into the factory map under that class, for
 * PaymentGraphComponent, which lists this module.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.presentation.features.paymentflow.inapps.InappsPaymentViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** The payment form in the payment graph. */
@Module
internal interface PaymentFormModule {
    @Binds
    @IntoMap
    @ViewModelKey(InappsPaymentViewModel::class)
    fun inappsPayment(factory: InappsPaymentViewModel.Factory): IViewModelFactory<*>
}
