/*
 * Builds a ViewModel from a SavedStateHandle by dispatching on the factory's kind. Empty-args
 * factories ignore the handle, while saved-state factories receive it.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

class SavedStateViewModelCreator(
    private val viewModelFactory: IViewModelFactory<*>
): (SavedStateHandle) -> ViewModel {

    /**
     * The when has no else branch, so a new factory subtype needs its own branch here.
     */
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel = when (viewModelFactory) {
        is IViewModelFactory.IEmptyArgsViewModelFactory -> viewModelFactory.create()
        is IViewModelFactory.ISavedStateHandleViewModelFactory -> viewModelFactory.create(savedStateHandle)
    }
}
