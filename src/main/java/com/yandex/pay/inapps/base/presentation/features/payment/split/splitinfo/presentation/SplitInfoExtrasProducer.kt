/*
 * Supplies CreationExtras for a ViewModel lazily: an explicit producer wins, otherwise the owner's
 * default extras are used, otherwise CreationExtras.Empty.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.split.splitinfo.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class SplitInfoExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner delegate is resolved only when no producer is given, and an owner without a
        // default factory falls back to Empty.
        return extrasProducer?.invoke() ?: ownerDelegate.value.let { owner ->
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
