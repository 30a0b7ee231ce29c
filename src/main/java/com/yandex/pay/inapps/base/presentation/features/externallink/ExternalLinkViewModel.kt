/*
 * Holds the url and the web view facade for ExternalLinkFragment. Loading starts once, when the
 * view model is created, by passing its saved state handle to loadExternalLink.
 * ExternalLinkUrlReducer sets both fields in one copy, and the facade is destroyed only when the
 * view model is cleared.
 */
package com.yandex.pay.inapps.base.presentation.features.externallink

import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.feature.webview.api.WebViewFacade
import com.yandex.pay.inapps.feature.webview.api.WebViewFacadeProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/** Opens the page under "url" of the route in a web view. */
internal class ExternalLinkViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    @Assisted savedStateHandle: SavedStateHandle,
    val webViewFacadeProvider: WebViewFacadeProvider,
) : BaseViewModel<ExternalLinkUiState, ExternalLinkSideEffect>(ExternalLinkUiState(), storeConfig, router) {

    @AssistedFactory
    internal interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<ExternalLinkViewModel>

    init {
        /**
         * Run in init, so a configuration change or a new fragment view does not load the link
         * again.
         */
        intent { loadExternalLink(savedStateHandle, this@ExternalLinkViewModel) }
    }

    override fun onCleared() {
        // Reads the current state; if the link never loaded, the facade is null and nothing is
        // destroyed.
        store.stateFlow.value.facade?.destroy()
    }
}

/** The page to show and the web view that shows it; both null until the url is read. */
internal data class ExternalLinkUiState(val url: String? = null, val facade: WebViewFacade? = null)

/** The screen emits no side effects. */
internal sealed interface ExternalLinkSideEffect

internal class ExternalLinkUrlReducer(
    private val url: String,
    private val facade: WebViewFacade,
) : (StateContext<ExternalLinkUiState>) -> ExternalLinkUiState {
    override fun invoke(context: StateContext<ExternalLinkUiState>) = context.state.copy(url = url, facade = facade)
}
