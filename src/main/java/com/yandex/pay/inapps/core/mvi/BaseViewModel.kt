/*
 * Base view model owning the screen's Store and a Router; by default Back goes back in the router.
 */
package com.yandex.pay.inapps.core.mvi

import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.mvi.components.Store
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.Router

/**
 * A screen's view model: state [S] and one-off side effects [E], changed by `intent { }`.
 */
internal abstract class BaseViewModel<S, E>(
    initialState: S,
    storeConfig: StoreConfig,
    open val router: Router,
) : ViewModel() {

    /**
     * Made once per view model, so the state survives re-creation of the screen.
     */
    val store: Store<S, E> = Store(initialState, storeConfig)

    /** Leaves the screen. */
    open fun onBackPressed() {
        router.goBack()
    }
}
