/*
 * Holds the 3-D Secure screen's state. The challenge url is read from the saved state handle under
 * THREE_DS_URL_ARG_KEY, and a new web view facade comes from the provider. No code here changes
 * the state after construction. The facade lives as long as the view model, longer than any of the
 * fragment's views, and its web view is destroyed only when the view model is cleared.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.confirm3ds

import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.feature.webview.api.WebViewFacade
import com.yandex.pay.inapps.feature.webview.api.WebViewFacadeProvider
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentDestination
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * The 3-D Secure page of the challenge (the route's "url") in a web view. The bank's page ends the
 * check on the backend; the transaction's status then moves on to its result.
 */
internal class Confirm3dsViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    @Assisted savedStateHandle: SavedStateHandle,
    webViewFacadeProvider: WebViewFacadeProvider,
) : BaseViewModel<Confirm3dsState, Confirm3dsSideEffect>(
    Confirm3dsState(savedStateHandle[PaymentDestination.THREE_DS_URL_ARG_KEY], webViewFacadeProvider.provideWebViewFacade()),
    storeConfig,
    router,
) {

    /**
     * Dagger supplies the router, store config and facade provider, and the caller passes the
     * saved state handle.
     */
    @AssistedFactory
    internal interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<Confirm3dsViewModel>

    override fun onCleared() {
        /**
         * The facade is read from the current state, which still holds the one created in the
         * constructor.
         */
        store.stateFlow.value.facade.destroy()
    }
}

/** The challenge page and the web view that shows it. */
internal data class Confirm3dsState(val url: String?, val facade: WebViewFacade)

/** The screen emits no side effects. */
internal sealed interface Confirm3dsSideEffect
