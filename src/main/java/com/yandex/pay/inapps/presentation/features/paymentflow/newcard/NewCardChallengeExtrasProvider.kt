/*
 * Picks the CreationExtras for a view model: a supplied producer first, then the owner's default
 * extras when it offers a default factory, otherwise empty extras.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Supplies creation extras, falling back to the owner's defaults.
 */
class NewCardChallengeExtrasProvider(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
	override fun invoke(): CreationExtras {
		// The owner delegate is read only when extrasProducer is null, so an explicit producer
		// never forces the owner to resolve.
		return extrasProducer?.invoke()
			?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
			?: CreationExtras.Empty
	}
}
