package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository
import com.yandex.pay.inapps.domain.repositories.paymentresult.PaymentResultRepository
import dagger.Binds
import dagger.Module

/** The payment flow's bindings to implementations. */
@Module
internal interface PaymentModule {
    @Binds
    fun paymentResultRepository(impl: PaymentResultRepository): IPaymentResultRepository
}
