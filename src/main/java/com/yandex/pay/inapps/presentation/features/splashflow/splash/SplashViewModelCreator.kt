package com.yandex.pay.inapps.presentation.features.splashflow.splash

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

/**
 * Creates a [ViewModel] from an [IViewModelFactory].
 *
 * Responsibilities:
 *
 * * Select the right [IViewModelFactory] branch ([IViewModelFactory.IEmptyArgsViewModelFactory] or
 *   [IViewModelFactory.ISavedStateHandleViewModelFactory]) at runtime.
 * * Forward the given [SavedStateHandle] to the factory when it is an
 *   [IViewModelFactory.ISavedStateHandleViewModelFactory].
 *
 * Constructor:
 *
 * * [viewModelFactory] — the factory used to create the view model.
 */
class SplashViewModelCreator(private val viewModelFactory: IViewModelFactory<*>) : (SavedStateHandle) -> ViewModel {

    /** Creates a view model from the underlying factory. */
    override fun invoke(savedStateHandle: SavedStateHandle): ViewModel = when (viewModelFactory) {
        is IViewModelFactory.IEmptyArgsViewModelFactory -> viewModelFactory.create()
        is IViewModelFactory.ISavedStateHandleViewModelFactory -> viewModelFactory.create(savedStateHandle)
    }
}
