/*
 * Turns an IViewModelFactory into a function from SavedStateHandle to ViewModel, so either kind of
 * factory can be used wherever such a function is expected.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

internal class CashbackViewModelCreator(
    private val viewModelFactory: IViewModelFactory<*>,
) : (SavedStateHandle) -> ViewModel {

    /**
     * An empty-args factory ignores the handle.
     */
    override operator fun invoke(savedStateHandle: SavedStateHandle): ViewModel =
        when (viewModelFactory) {
            is IViewModelFactory.IEmptyArgsViewModelFactory -> viewModelFactory.create()
            is IViewModelFactory.ISavedStateHandleViewModelFactory ->
                viewModelFactory.create(savedStateHandle)
        }
}
