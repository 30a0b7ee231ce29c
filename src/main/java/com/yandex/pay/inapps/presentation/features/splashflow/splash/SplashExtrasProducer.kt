package com.yandex.pay.inapps.presentation.features.splashflow.splash

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves [CreationExtras] for a view model.
 *
 * Resolution order:
 *
 * 1. [extrasProducer] — used if provided and it returns extras.
 * 2. [ownerDelegate] — a lazily-resolved [ViewModelStoreOwner]; if it implements
 *    [HasDefaultViewModelProviderFactory], its default [CreationExtras] are used.
 * 3. [CreationExtras.Empty] if neither is available.
 *
 * Constructor:
 *
 * * [extrasProducer] — optional lambda returning creation extras for the view model.
 * * [ownerDelegate] — lazily resolved [ViewModelStoreOwner] used as a fallback source of extras.
 */
internal class SplashExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /** Resolves creation extras from the producer, owner, or defaults. */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke()
            ?: ownerDelegate.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    // The elvis falls through only when extrasProducer itself is null, since it
                    // returns non-null extras. Only then is ownerDelegate.value read, so the lazy
                    // owner is never resolved while a producer is given.
                    owner.defaultViewModelCreationExtras
                } else {
                    // An owner without a default factory supplies no extras. Empty keeps the
                    // result non-null.
                    CreationExtras.Empty
                }
            }
}
