/*
 * Turns either kind of IViewModelFactory into one function from SavedStateHandle to ViewModel, so
 * callers can treat both kinds alike.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.confirm3ds

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

internal class ViewModelProviderLambda(
    private val viewModelFactory: IViewModelFactory<*>,
) : Function1<SavedStateHandle, ViewModel> {

    /**
     * The when has no else branch and covers only these two subtypes. The empty-args factory
     * ignores the handle.
     */
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel = when (viewModelFactory) {
        is IViewModelFactory.IEmptyArgsViewModelFactory<*> -> viewModelFactory.create()
        is IViewModelFactory.ISavedStateHandleViewModelFactory<*> -> viewModelFactory.create(savedStateHandle)
    }
}
