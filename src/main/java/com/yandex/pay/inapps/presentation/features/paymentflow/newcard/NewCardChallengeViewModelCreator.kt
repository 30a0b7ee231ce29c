/*
 * Wraps an IViewModelFactory as a function from SavedStateHandle to ViewModel. The handle goes
 * only to the saved-state kind, and the empty-args kind is called without it.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory

/**
 * Creates a [ViewModel] through the given [IViewModelFactory].
 */
class NewCardChallengeViewModelCreator(
	private val viewModelFactory: IViewModelFactory<*>,
) : (SavedStateHandle) -> ViewModel {
	override fun invoke(savedStateHandle: SavedStateHandle): ViewModel {
		// With no else branch, this when compiles only if IViewModelFactory is sealed. A new
		// factory kind needs a branch here.
		return when (viewModelFactory) {
			is IViewModelFactory.IEmptyArgsViewModelFactory ->
				viewModelFactory.create()
			is IViewModelFactory.ISavedStateHandleViewModelFactory ->
				viewModelFactory.create(savedStateHandle)
		}
	}
}
