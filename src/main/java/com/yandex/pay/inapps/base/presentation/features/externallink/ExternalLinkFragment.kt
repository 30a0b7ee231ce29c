/*
 * Shows the view model's web view inside the fragment's root layout. The WebViewFacade lives in
 * the view model, so render initialises it, attaches it and loads the url into each new fragment
 * view, and onDestroyView detaches it again.
 */
package com.yandex.pay.inapps.base.presentation.features.externallink

import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.fragmentComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelSavedStateFactory
import com.yandex.pay.inapps.core.di.viewmodel.findNavControllerSafe
import com.yandex.pay.inapps.core.di.viewmodel.viewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseFragment

/** A web page inside the library; Back leaves it. */
internal class ExternalLinkFragment :
    BaseFragment<ExternalLinkUiState, ExternalLinkSideEffect>(R.layout.ypay_fragment_external_link) {

    /**
     * The fragment is its own view model store owner, and NONE skips locking on this lazy.
     */
    private val ownerLazy = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }

    override val viewModel: ExternalLinkViewModel by createViewModelLazy(
        ExternalLinkViewModel::class,
        { ownerLazy.value.viewModelStore },
        ExternalLinkCreationExtrasProducer(null, ownerLazy),
    ) {
        val component by fragmentComponent { root: IRootComponent -> root.screenComponentFactory(null) }
        ViewModelSavedStateFactory(
            this,
            arguments,
            findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle,
            ExternalLinkViewModelCreator(component.viewModelFactory<ExternalLinkViewModel>()),
        )
    }

    /** Each new view of the screen gets the page once. */
    override fun render(state: ExternalLinkUiState) {
        // Nothing is shown until the view model has both the url and the facade.
        val facade = state.facade ?: return
        val url = state.url ?: return
        val container = view as ViewGroup
        // A child means this view already holds the page, so later state emissions do not
        // initialise or reload it.
        if (container.childCount > 0) return
        // The facade outlives this view, so it gets the application context. The user agent is
        // left unchanged, and every link loads inside the web view.
        facade.init(
            context = requireContext().applicationContext,
            javascriptInterfaces = emptyList(),
            provideCustomUserAgent = { it },
            shouldOverrideUrlLoading = { false },
        )
        container.addView(facade.view)
        facade.loadUrl(url, emptyMap(), emptyList())
    }

    /**
     * The facade's view is detached before the fragment view goes, so it can be added to the next
     * view's container; a view can have only one parent.
     */
    override fun onDestroyView() {
        (view as ViewGroup).removeAllViews()
        super.onDestroyView()
    }
}
