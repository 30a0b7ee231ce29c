/*
 * Adds the one-time code view model's factory to the map of view model factories, keyed by its
 * class.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.TfaCodeChallengeViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** The one-time code screen's view model in the payment graph. */
@Module
internal interface TfaCodeModule {
    /**
     * The factory is bound, not built here, so its own dependencies must be available wherever
     * this module is installed.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TfaCodeChallengeViewModel::class)
    fun tfaCodeChallenge(factory: TfaCodeChallengeViewModel.Factory): IViewModelFactory<*>
}
