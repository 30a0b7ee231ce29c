/*
 * Adapts an IViewModelFactory to the (SavedStateHandle) -> ViewModel function used when the
 * external link view model is created.
 */
package com.yandex.pay.inapps.base.presentation.features.externallink

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

internal class ExternalLinkViewModelCreator(
    private val viewModelFactory: IViewModelFactory<*>
) : (SavedStateHandle) -> ViewModel {

    override operator fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
        // The handle is passed only to saved-state factories; empty-args factories are called
        // without it, and no else branch is needed because these two types exhaust
        // IViewModelFactory.
        return when (viewModelFactory) {
            is IViewModelFactory.IEmptyArgsViewModelFactory<*> -> {
                viewModelFactory.create()
            }

            is IViewModelFactory.ISavedStateHandleViewModelFactory<*> -> {
                viewModelFactory.create(savedStateHandle)
            }
        }
    }
}
