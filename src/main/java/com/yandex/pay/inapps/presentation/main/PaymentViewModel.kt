/*
 * Binds the global payment view model to dependency injection. It takes every collaborator,
 * including the map of navigation graphs keyed by their feature interface, and passes them
 * unchanged to GlobalPaymentViewModel. The nested factory lets the view model infrastructure
 * create it with no arguments.
 */
package com.yandex.pay.inapps.presentation.main

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.RestartPaymentHandler
import javax.inject.Inject
import javax.inject.Provider

/** The activity's payment view model: it runs the payments the screens launch and shows their states. */
internal class PaymentViewModel @Inject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    paymentInteractor: PaymentInteractor,
    restartPaymentHandler: RestartPaymentHandler,
    metrica: Metrica,
    destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
    paymentResultRepository: IPaymentResultRepository,
) : GlobalPaymentViewModel(router, storeConfig, paymentInteractor, restartPaymentHandler, metrica, destinations, paymentResultRepository) {

    /**
     * Creates instances through the injected Provider, so every dependency comes from the graph.
     * Whether create returns a new object depends on the binding's scope.
     */
    class Factory @Inject constructor(
        private val provider: Provider<PaymentViewModel>,
    ) : IViewModelFactory.IEmptyArgsViewModelFactory<PaymentViewModel> {
        /**
         * Each call goes to the Provider again.
         */
        override fun create(): PaymentViewModel = provider.get()
    }
}
