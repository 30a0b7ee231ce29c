/*
 * Shows the user settings screen as a list whose row clicks and wizard-settings clicks, along with
 * back and title clicks, are forwarded to the injected view model. Each rendered state passes its
 * items to the list adapter only when the content is in the data state.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import android.os.Bundle
import android.view.View
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.databinding.YpayFragmentUserSettingsBinding
import com.yandex.pay.inapps.base.presentation.features.usersettings.adapter.SettingsAdapter
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.utils.ext.lazyUnsafe
import com.yandex.pay.inapps.core.widgets.recycler.disableUpdatesAnimation

internal class UserSettingsFragment :
    BaseFragment<UserSettingsState, UserSettingsEffect>(layout = R.layout.ypay_fragment_user_settings) {

    override val viewModel by injectedViewModel<UserSettingsViewModel>()
    private val binding by viewBinding(YpayFragmentUserSettingsBinding::bind)

    /**
     * Built on first access, which happens in onViewCreated, so both click callbacks are bound to
     * the view model instance resolved at that point.
     */
    private val adapter: SettingsAdapter by lazyUnsafe {
        SettingsAdapter(
            viewModel::onListItemClick,
            viewModel::onWizardSettingsClick
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ypayRecyclerSettings.adapter = adapter
        binding.ypayRecyclerSettings.disableUpdatesAnimation()

        binding.ypayButtonBackSettings.setOnClickListener {
            viewModel.onBackPressed()
        }

        binding.ypayTextTitleSettings.setOnClickListener {
            viewModel.onTitleClick()
        }
    }

    override fun render(state: UserSettingsState) {
        super.render(state)
        // Any other content state leaves the list as last submitted rather than clearing it, so
        // earlier rows stay visible.
        when (state.contentState) {
            UserSettingsState.Content.DATA -> {
                adapter.submitList(state.items)
            }
            else -> Unit
        }
    }
}
