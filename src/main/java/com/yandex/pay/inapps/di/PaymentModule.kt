/*
 * Maps the payment flow's interfaces to their implementations for the session component, which
 * lists this module. Each @Binds is an alias with no scope of its own, so whether one instance is
 * shared depends on how the implementation is declared.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository
import com.yandex.pay.inapps.domain.repositories.paymentresult.PaymentResultRepository
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractorUrlFlow
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.InitVerificationUseCase
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.SupplyPaymentDataUseCase
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend.BackendInitVerificationUseCase
import com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend.BackendSupplyPaymentDataUseCase
import com.yandex.pay.inapps.domain.usecases.PaymentDataValidator
import com.yandex.pay.inapps.domain.usecases.PaymentDataValidatorImpl
import dagger.Binds
import dagger.Module

/** The payment flow's bindings to implementations. */
@Module
internal interface PaymentModule {
    @Binds
    fun paymentResultRepository(impl: PaymentResultRepository): IPaymentResultRepository

    /**
     * The PaymentInteractor that SessionComponent.paymentInteractor() returns, and that the
     * screens follow, is PaymentInteractorUrlFlow.
     */
    @Binds
    fun paymentInteractor(impl: PaymentInteractorUrlFlow): PaymentInteractor

    /**
     * Verification and the supply of payment data both go through the backend-based use cases.
     */
    @Binds
    fun initVerification(impl: BackendInitVerificationUseCase): InitVerificationUseCase

    @Binds
    fun supplyPaymentData(impl: BackendSupplyPaymentDataUseCase): SupplyPaymentDataUseCase

    /**
     * ActivityComponent exposes PaymentDataValidator. Because it is a child of the session
     * component, it gets this binding.
     */
    @Binds
    fun paymentDataValidator(impl: PaymentDataValidatorImpl): PaymentDataValidator
}
