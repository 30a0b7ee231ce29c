/*
 * Supplies the CreationExtras used to create a ViewModel, preferring an explicit producer over the
 * owner's defaults.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /**
     * The owner is resolved only when no producer is given. This avoids touching the lazy owner
     * otherwise.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: ownerLazy.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                // Used for owners without a default factory, which supply no extras.
                CreationExtras.Empty
            }
        }
}
