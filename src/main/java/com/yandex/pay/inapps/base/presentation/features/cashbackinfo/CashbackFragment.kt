/*
 * Shows a list of cashback items, with a back button and a main button that both close the screen
 * through the view model. The view model is created lazily in the fragment's own store, using a
 * factory from CashbackViewModelFactoryProvider. When the view is created, the views are wired
 * first and then initContentState is called. Each state passed to render hands its items to the
 * list adapter.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.databinding.YpayFragmentCashbackInfoBinding
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentSideEffect
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.CashbackListContentState
import com.yandex.pay.inapps.base.presentation.features.cashbackinfo.presentation.adapter.CashbackItemAdapter
import com.yandex.pay.inapps.core.design.extensions.setAccessibilityNodeClass
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

internal class CashbackFragment :
    BaseFragment<CashbackListContentState, CashbackListContentSideEffect>(R.layout.ypay_fragment_cashback_info) {

    private val binding by viewBinding(YpayFragmentCashbackInfoBinding::bind)
    /**
     * The adapter is created once per fragment instance, so the same adapter is attached again if
     * the view is recreated.
     */
    private val adapter by lazy { CashbackItemAdapter() }

    // The fragment itself owns the view model store and supplies the default creation extras.
    private val viewModelOwner = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }
    override val viewModel: CashbackViewModel by createViewModelLazy(
        CashbackViewModel::class,
        { viewModelOwner.value.viewModelStore },
        {
            (viewModelOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        CashbackViewModelFactoryProvider(this),
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // This runs after initViews, so the click listeners and the recycler adapter are already
        // in place when content state starts.
        viewModel.initContentState()
    }

    private fun initViews() {
        binding.ypayCashbackRecyclerView.adapter = adapter

        binding.ypayCashbackBackButton.setOnClickListener {
            viewModel.close()
        }
        binding.ypayCashbackBackButton.setAccessibilityNodeClass(Button::class.java)

        // The main button starts enabled and, like the back button, only closes the screen.
        binding.ypayCashbackMainButton.updateState(MainButtonStateView.State.ENABLED)
        binding.ypayCashbackMainButton.setOnClickListener {
            viewModel.close()
        }
        binding.ypayCashbackMainButton.setAccessibilityNodeClass(Button::class.java)
    }

    override fun render(state: CashbackListContentState) {
        super.render(state)
        // The base render runs first, then the state's whole item list goes to the adapter.
        adapter.submitItems(state.items)
    }
}
