/*
 * Supplies CreationExtras for a view model. When a producer is given, its result is returned.
 * Otherwise the lazily resolved owner's default extras are used if it provides them, and
 * CreationExtras.Empty if it does not.
 */
package com.yandex.pay.inapps.base.presentation.features.usersettings

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

internal class WizardSettingsCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: ((ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty)
    }
}
