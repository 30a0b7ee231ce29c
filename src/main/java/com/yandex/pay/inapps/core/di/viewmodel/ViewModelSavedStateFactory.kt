/*
 * A saved-state factory that leaves building the view model to a lambda, after merging navigation
 * arguments into its handle.
 */
package com.yandex.pay.inapps.core.di.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Creates a view model with a SavedStateHandle of [owner] seeded with [defaultArgs]; the values of
 * [navHandle] (the current back-stack entry's, where the navigator puts a route's arguments) are
 * added where the handle has none.
 */
public class ViewModelSavedStateFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val navHandle: SavedStateHandle? = null,
    private val createViewModel: (SavedStateHandle) -> ViewModel,
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        // Keys already in the handle win, so a value restored after process death is kept, while a
        // missing one is copied from navHandle.
        navHandle?.keys()?.forEach { if (!handle.contains(it)) handle[it] = navHandle.get<Any?>(it) }
        // The lambda's result is cast unchecked to the requested class.
        return createViewModel(handle) as T
    }
}
