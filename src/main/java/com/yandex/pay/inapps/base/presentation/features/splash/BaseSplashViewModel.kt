/*
 * Base class for splash screens. Subclasses say what to preload and where to navigate with it, and
 * this class adds a minimum display delay and a navigation gate that the screen switches. The flow
 * is started from init on the main dispatcher, and the gate starts closed.
 */
package com.yandex.pay.inapps.base.presentation.features.splash

import androidx.lifecycle.viewModelScope
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A splash: it preloads [DATA] while it shows for at least [MIN_PRELOADING_MS], then navigates on.
 */
internal abstract class BaseSplashViewModel<DATA>(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
) : BaseViewModel<Unit, Unit>(Unit, storeConfig, router) {

    /**
     * The gate starts as false, and only setNavigationAllowed changes it.
     */
    private val navigationAllowed = MutableStateFlow(false)

    init {
        // Dispatched, so the flow starts once the subclass is constructed.
        viewModelScope.launch(Dispatchers.Main) { initViewModelFlow() }
    }

    abstract suspend fun preloadRequiredData(): DATA

    abstract suspend fun navigateToNextFlow(data: DATA)

    /**
     * Suspends for MIN_PRELOADING_MS (300 ms). It only waits and does not run the preload itself.
     */
    suspend fun minPreloadingTime() = delay(MIN_PRELOADING_MS)

    /** True while the splash is resumed, so a navigation is not lost to a stopped screen. */
    fun isNavigationAllowed(): Flow<Boolean> = navigationAllowed

    /**
     * A StateFlow keeps only the latest value, and setting the same value again emits nothing new
     * to collectors.
     */
    fun setNavigationAllowed(allowed: Boolean) {
        navigationAllowed.value = allowed
    }

    private companion object {
        const val MIN_PRELOADING_MS = 300L
    }
}
