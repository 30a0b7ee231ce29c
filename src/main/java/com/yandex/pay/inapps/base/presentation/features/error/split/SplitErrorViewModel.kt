/*
 * Holds the split error screen's state, fixed once at construction from the cached flag recording
 * whether the TFA code challenge failed; the store config and router go straight to BaseViewModel.
 */
package com.yandex.pay.inapps.base.presentation.features.error.split

import com.yandex.pay.inapps.base.core.repositories.tfa.TfaCodeChallengeFailedCache
import com.yandex.pay.inapps.base.presentation.features.error.split.model.SplitError
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class SplitErrorViewModel @AssistedInject constructor(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
    tfaCodeChallengeFailedCache: TfaCodeChallengeFailedCache
) : BaseViewModel<SplitError, Unit>(
    initialState = getInitialState(tfaCodeChallengeFailedCache.get()),
    storeConfig = storeConfig,
    router = router
) {
    private companion object {
        /**
         * true yields PhoneNumberNotVerified and false yields SplitNotAvailable; the cache is read
         * only here, so a later change of the flag does not update this state.
         */
        private fun getInitialState(isTfaCodeChallengeFailed: Boolean): SplitError {
            return if (isTfaCodeChallengeFailed) {
                SplitError.PhoneNumberNotVerified
            } else {
                SplitError.SplitNotAvailable
            }
        }
    }

    /**
     * As an empty-args factory, this is handled by the create() branch of
     * SplitErrorViewModelCreator.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<SplitErrorViewModel>
}
