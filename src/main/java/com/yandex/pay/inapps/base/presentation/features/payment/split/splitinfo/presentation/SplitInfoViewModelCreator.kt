/*
 * Adapts an IViewModelFactory into a function from SavedStateHandle to ViewModel, choosing the
 * create call by the factory's subtype.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.split.splitinfo.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

internal class SplitInfoViewModelCreator(
    private val viewModelFactory: IViewModelFactory<*>,
) : (SavedStateHandle) -> ViewModel {

    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        // The handle reaches only saved-state factories, and empty-args factories ignore it.
        return when (viewModelFactory) {
            is IViewModelFactory.IEmptyArgsViewModelFactory -> viewModelFactory.create()
            is IViewModelFactory.ISavedStateHandleViewModelFactory -> viewModelFactory.create(savedStateHandle)
        }
    }
}
