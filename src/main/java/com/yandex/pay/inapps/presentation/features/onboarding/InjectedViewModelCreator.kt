/*
 * Adapts an IViewModelFactory into a function from SavedStateHandle to ViewModel, so either kind
 * of factory can be used where such a function is expected.
 */
package com.yandex.pay.inapps.presentation.features.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

internal class InjectedViewModelCreator(
    private val viewModelFactory: IViewModelFactory<*>
) : (SavedStateHandle) -> ViewModel {
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        // The when has no else branch, so a new factory subtype needs a branch here; empty-args
        // factories ignore the handle.
        return when (viewModelFactory) {
            is IViewModelFactory.IEmptyArgsViewModelFactory -> viewModelFactory.create()
            is IViewModelFactory.ISavedStateHandleViewModelFactory -> viewModelFactory.create(savedStateHandle)
        }
    }
}
