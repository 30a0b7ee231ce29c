/*
 * Adapts an IViewModelFactory into a function from SavedStateHandle to ViewModel. An empty-args
 * factory ignores the handle, while a saved-state factory receives it. The when expression has no
 * else, so these two subtypes must cover every IViewModelFactory for it to compile.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

internal class WizardSettingsViewModelCreator(
    private val viewModelFactory: IViewModelFactory<*>
) : (SavedStateHandle) -> ViewModel {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        return when (viewModelFactory) {
            is IViewModelFactory.IEmptyArgsViewModelFactory ->
                viewModelFactory.create()
            is IViewModelFactory.ISavedStateHandleViewModelFactory ->
                viewModelFactory.create(savedStateHandle)
        }
    }
}
