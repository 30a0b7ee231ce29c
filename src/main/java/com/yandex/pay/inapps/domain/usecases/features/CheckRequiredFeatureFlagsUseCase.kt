/*
 * Decides whether the native in-app payment flow may run. It returns true only when remote config
 * has finished syncing, web-view payment is not forced, and the synced config covers every
 * injected required feature flag.
 */
package com.yandex.pay.inapps.domain.usecases.features

import com.yandex.pay.inapps.core.mvi.usecases.UseCase
import com.yandex.pay.inapps.core.network.models.features.FeatureFlag
import com.yandex.pay.inapps.core.remoteconfig.RemoteConfig

import javax.inject.Inject

import kotlin.collections.HashSet

import kotlinx.coroutines.Dispatchers

internal class CheckRequiredFeatureFlagsUseCase @Inject constructor(
    private val requiredFeatureFlags: @JvmSuppressWildcards Set<FeatureFlag>,
    private val remoteConfig: RemoteConfig,
) : UseCase<Unit, Boolean>(Dispatchers.IO) {

    override suspend fun run(params: Unit): Boolean {
        return remoteConfig.synced {
            // Any state other than Finished yields false, so only a finished sync goes on to check
            // the flags.
            when (remoteConfig.syncState.value) {
                is RemoteConfig.SyncState.Initial,
                is RemoteConfig.SyncState.Loading,
                is RemoteConfig.SyncState.Failed -> false

                is RemoteConfig.SyncState.Finished -> checkRequiredFeatureFlags()
            }
        }
    }

    private fun checkRequiredFeatureFlags(): Boolean {
        val forceWebViewPayment = remoteConfig.webViewPaymentConfig.forceWebViewPayment
        // A missing SBP or discount config returns false at once, even if the matching flag is not
        // in the required set.
        val sbpConfig = remoteConfig.sbpConfig ?: return false
        val sbpSupported = sbpConfig.isUserSbpTokensEnabled
        val discountConfig = remoteConfig.userDiscountConfig ?: return false
        val splitDiscountSupported = discountConfig.isUserDiscountFeatureEnabled
        // Works on a copy, so the injected set stays the same between runs. For example, required
        // {SBP, PRE2} with SBP tokens enabled leaves an empty set.
        val requiredFeatureFlags = HashSet(this.requiredFeatureFlags).apply {
            if (sbpSupported) remove(FeatureFlag.SBP)
            if (splitDiscountSupported) remove(FeatureFlag.DSC)
            remove(FeatureFlag.PRE2) // PRE2 is never required
        }

        return !forceWebViewPayment && requiredFeatureFlags.isEmpty()
    }
}
