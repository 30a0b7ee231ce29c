/*
 * Supplies the ViewModelProvider.Factory for CashbackViewModel as a function object, built the
 * same way ExternalLinkFragment builds its factory inline.
 */
package com.yandex.pay.inapps.base.presentation.features.cashbackinfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.fragmentComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelSavedStateFactory
import com.yandex.pay.inapps.core.di.viewmodel.findNavControllerSafe
import com.yandex.pay.inapps.core.di.viewmodel.viewModelFactory

/** The factory of [CashbackViewModel], from the fragment's own screen component. */
internal class CashbackViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // The screen component comes from the root with a null argument.
        val component by fragment.fragmentComponent { root: IRootComponent -> root.screenComponentFactory(null) }
        // Wraps the assisted factory with the fragment's arguments and the current back stack
        // entry's saved state handle, which is null when no nav controller is found.
        return ViewModelSavedStateFactory(
            fragment,
            fragment.arguments,
            fragment.findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle,
            CashbackViewModelCreator(component.viewModelFactory<CashbackViewModel>()),
        )
    }
}
