/*
 * Shows the wizard settings list and connects its buttons to WizardSettingsViewModel: the back
 * button, the copy-all button, and each row's copy button through the adapter. The view model is
 * built by a saved-state factory from the fragment's screen component, its arguments and the saved
 * state of the current back-stack entry. After the views are bound, initSettings fills the state,
 * and render passes each new list to the adapter.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.databinding.YpayFragmentUserWizardSettingsBinding
import com.yandex.pay.inapps.base.presentation.features.usersettings.adapter.WizardSettingsAdapter
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.fragmentComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelSavedStateFactory
import com.yandex.pay.inapps.core.di.viewmodel.findNavControllerSafe
import com.yandex.pay.inapps.core.di.viewmodel.viewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.utils.ext.lazyUnsafe
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView
import com.yandex.pay.inapps.core.strings.R as StringsR

/** The session's debug values; a row's button copies one, the main button copies all. */
internal class WizardSettingsFragment :
    BaseFragment<WizardSettingsState, WizardSettingsSideEffect>(R.layout.ypay_fragment_user_wizard_settings) {

    /**
     * The fragment itself is the ViewModelStoreOwner. The lazy only delays reading it until the
     * view model is first requested.
     */
    private val ownerLazy = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }

    /**
     * createViewModelLazy resolves on first access, so the component and the factory below are
     * built at that point, not when the fragment is constructed.
     */
    override val viewModel: WizardSettingsViewModel by createViewModelLazy(
        WizardSettingsViewModel::class,
        { ownerLazy.value.viewModelStore },
        WizardSettingsCreationExtrasProducer(null, ownerLazy),
    ) {
        val component by fragmentComponent { root: IRootComponent -> root.screenComponentFactory(null) }
        // The saved state handle comes from the nav controller's current entry. If no nav
        // controller is found, null is passed instead.
        ViewModelSavedStateFactory(
            this,
            arguments,
            findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle,
            WizardSettingsViewModelCreator(component.viewModelFactory<WizardSettingsViewModel>()),
        )
    }

    private val binding by viewBinding(YpayFragmentUserWizardSettingsBinding::bind)

    /**
     * Row clicks pass the item's id and the fragment's context to the view model. The adapter is
     * built on first access, which happens in onViewCreated.
     */
    private val adapter by lazyUnsafe { WizardSettingsAdapter { viewModel.onWizardSettingsClicked(it, requireContext()) } }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before initSettings runs.
        binding.ypayRecyclerContentWizardSettings.adapter = adapter
        binding.ypayButtonBackWizardSettings.setOnClickListener { viewModel.onBackPressed() }
        binding.ypayButtonCopyAllWizardSettings.setState(
            MainButtonStateView(MainButtonStateView.State.ENABLED, getString(StringsR.string.ypay_copy_all))
        )
        binding.ypayButtonCopyAllWizardSettings.setOnClickListener { viewModel.onCopyAllClicked(requireContext()) }
        // This call passes the application context, while the click handlers pass the fragment's
        // own context.
        viewModel.initSettings(requireContext().applicationContext)
    }

    override fun render(state: WizardSettingsState) {
        // Every state update hands the adapter the complete wizard list.
        adapter.submitList(state.wizardSettingsList)
    }
}
