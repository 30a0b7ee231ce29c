/*
 * Declares the session's two screen-level child components, each a ViewModelFactoriesComponent,
 * and the modules that fill their view model factory maps. SessionComponent.screenComponentFactory
 * picks one by navigation graph ID: the payment graph component for R.id.payment_graph, and the
 * fragment component when there is no graph. The map is declared in SessionModule with
 * @Multibinds, and each child adds its own modules' entries to it. A view model whose factory sits
 * in one child cannot be created through the other.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.core.di.scopes.FragmentScope
import com.yandex.pay.inapps.core.di.scopes.GraphScope
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.presentation.features.paymentwebview.PaymentWebViewViewModel
import com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.AddBillingEmailViewModel
import com.yandex.pay.inapps.presentation.features.paymentflow.confirm3ds.Confirm3dsViewModel
import com.yandex.pay.inapps.presentation.features.paymentflow.newcard.NewCardChallengeViewModel
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.PaymentResultFailViewModel
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.PaymentResultSuccessViewModel
import com.yandex.pay.inapps.presentation.features.splashflow.splash.SplashViewModel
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
@Subcomponent(modules = [PaymentGraphModule::class, BankSelectionModule::class, NewCardModule::class, PaymentFormModule::class, TfaCodeModule::class])
internal interface PaymentGraphComponent : ViewModelFactoriesComponent

/**
 * These entries join the map only in PaymentGraphComponent, so the billing email and payment
 * result view models are built from the payment graph's component.
 */
@Module
internal interface PaymentGraphModule {
    @Binds
    @IntoMap
    @ViewModelKey(AddBillingEmailViewModel::class)
    fun addBillingEmail(factory: AddBillingEmailViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(PaymentResultSuccessViewModel::class)
    fun paymentResultSuccess(factory: PaymentResultSuccessViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(PaymentResultFailViewModel::class)
    fun paymentResultFail(factory: PaymentResultFailViewModel.Factory): IViewModelFactory<*>
}

/** The view models of screens scoped to their fragment (`injectedViewModel()`). */
@FragmentScope
@Subcomponent(modules = [FragmentViewModelsModule::class, ExtrasScreensModule::class, SplitSettingsScreensModule::class])
internal interface FragmentComponent : ViewModelFactoriesComponent

/**
 * These entries come from FragmentComponent, which screenComponentFactory uses when it is given no
 * graph ID.
 */
@Module
internal interface FragmentViewModelsModule {
    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    fun splash(factory: SplashViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(PaymentWebViewViewModel::class)
    fun paymentWebView(factory: PaymentWebViewViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(Confirm3dsViewModel::class)
    fun confirm3ds(factory: Confirm3dsViewModel.Factory): IViewModelFactory<*>
}

/**
 * NewCardModule is listed in PaymentGraphComponent, not FragmentComponent, so the new card
 * screen's view model comes from the payment graph's component.
 */
@Module
internal interface NewCardModule {
    @Binds
    @IntoMap
    @ViewModelKey(NewCardChallengeViewModel::class)
    fun newCardChallenge(factory: NewCardChallengeViewModel.Factory): IViewModelFactory<*>
}
