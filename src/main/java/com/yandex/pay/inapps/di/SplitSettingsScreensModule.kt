/*
 * Registers four view model factories in the map of view model factories, each keyed by its view
 * model's class, so a lookup by class returns the matching Factory. Each entry binds an existing
 * Factory rather than building one here.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.base.presentation.features.error.split.SplitErrorViewModel
import com.yandex.pay.inapps.base.presentation.features.payment.split.splitinfo.presentation.SplitInfoViewModel
import com.yandex.pay.inapps.base.presentation.features.usersettings.UserSettingsViewModel
import com.yandex.pay.inapps.base.presentation.features.usersettings.WizardSettingsViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/** The view models of the split info, split error, user settings and wizard screens ([FragmentComponent]). */
@Module
internal interface SplitSettingsScreensModule {
    /**
     * Dagger rejects two bindings with the same key in one map, so each view model class may
     * appear only once among the modules merged into that map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SplitInfoViewModel::class)
    fun splitInfo(factory: SplitInfoViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(SplitErrorViewModel::class)
    fun splitError(factory: SplitErrorViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(UserSettingsViewModel::class)
    fun userSettings(factory: UserSettingsViewModel.Factory): IViewModelFactory<*>

    @Binds
    @IntoMap
    @ViewModelKey(WizardSettingsViewModel::class)
    fun wizardSettings(factory: WizardSettingsViewModel.Factory): IViewModelFactory<*>
}
