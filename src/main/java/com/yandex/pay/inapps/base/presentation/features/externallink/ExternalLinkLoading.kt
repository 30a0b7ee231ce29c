/*
 * Starts the external link screen: it reads the url argument from saved state and hands it, with a
 * web view facade, to ExternalLinkUrlReducer, or, when no url was stored, sends the router back.
 */
package com.yandex.pay.inapps.base.presentation.features.externallink

import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.reducer

internal suspend fun IntentContext<ExternalLinkUiState, ExternalLinkSideEffect>.loadExternalLink(
    savedStateHandle: SavedStateHandle,
    viewModel: ExternalLinkViewModel
) {
    val url: String? = savedStateHandle["url"]
    val facade = viewModel.webViewFacadeProvider.provideWebViewFacade()

    url?.let {
        reducer(ExternalLinkUrlReducer(url = it, facade = facade))
    } ?: viewModel.router.goBack()
}
