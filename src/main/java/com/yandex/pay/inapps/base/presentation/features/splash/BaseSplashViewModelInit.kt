package com.yandex.pay.inapps.base.presentation.features.splash

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Loads the required data and waits for the minimum preloading time in parallel, then navigates on.
 */
internal suspend fun <DATA> BaseSplashViewModel<DATA>.initViewModelFlow() {
    // Both run concurrently, so navigation waits for whichever takes longer; a failure in either
    // cancels the other and propagates.
    return coroutineScope {
        val preloading = async { preloadRequiredData() }
        val minPreloading = async { minPreloadingTime() }

        val data = preloading.await()
        minPreloading.await()

        navigateToNextFlow(data)
    }
}
