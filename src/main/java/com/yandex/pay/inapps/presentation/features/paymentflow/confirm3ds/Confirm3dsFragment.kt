/*
 * Shows the 3-D Secure page from the view model's state inside this fragment's root view. The view
 * model lives in this fragment's own store. It is created by a factory built from a screen
 * component, the fragment's arguments and the current back stack entry's saved state handle, which
 * may be null when no nav controller is found. render initializes and attaches the state's web
 * view facade once per view and loads the url. onDestroyView detaches it, while the view model
 * keeps the facade across views.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.confirm3ds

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

/** The 3-D Secure check of a card payment: the bank's page in a web view. */
internal class Confirm3dsFragment :
    BaseFragment<Confirm3dsState, Confirm3dsSideEffect>(R.layout.ypay_fragment_confirm_3ds) {

    /**
     * The fragment itself owns the view model store and provides the extras.
     */
    private val ownerLazy = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }

    override val viewModel: Confirm3dsViewModel by createViewModelLazy(
        Confirm3dsViewModel::class,
        { ownerLazy.value.viewModelStore },
        ViewModelExtrasProducer(null, ownerLazy),
    ) {
        val component by fragmentComponent { root: IRootComponent -> root.screenComponentFactory(null) }
        ViewModelSavedStateFactory(
            this,
            arguments,
            findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle,
            ViewModelProviderLambda(component.viewModelFactory<Confirm3dsViewModel>()),
        )
    }

    /** Each new view of the screen gets the page once. */
    override fun render(state: Confirm3dsState) {
        // With no url in the state there is no page, and render does nothing.
        val url = state.url ?: return
        val container = view as ViewGroup
        // A child means the facade's view is already attached to this view, so later renders skip
        // init and loading.
        if (container.childCount > 0) return
        // The application context keeps the web view free of any reference to the activity. The
        // identity agent and the false callback keep the default agent and let every link load
        // inside the web view.
        state.facade.init(
            context = requireContext().applicationContext,
            javascriptInterfaces = emptyList(),
            provideCustomUserAgent = { it },
            shouldOverrideUrlLoading = { false },
        )
        container.addView(state.facade.view)
        state.facade.loadUrl(url, emptyMap(), emptyList())
    }

    /**
     * Removing the web view from the old view tree lets the next view's render attach the facade's
     * view again.
     */
    override fun onDestroyView() {
        (view as ViewGroup).removeAllViews()
        super.onDestroyView()
    }
}
