/*
 * Contract for reading the remote config. Callers either read values at once, getting defaults or
 * nulls before the sync, or call synced to wait for it. syncState reports the sync's progress as
 * one of four states.
 */
package com.yandex.pay.inapps.core.remoteconfig

import com.yandex.pay.inapps.core.remoteconfig.models.CashbackV2Config
import com.yandex.pay.inapps.core.remoteconfig.models.RetryPolicyConfig
import com.yandex.pay.inapps.core.remoteconfig.models.SbpConfig
import com.yandex.pay.inapps.core.remoteconfig.models.SuccessBannerConfig
import com.yandex.pay.inapps.core.remoteconfig.models.TrialToggleFeatureConfig
import com.yandex.pay.inapps.core.remoteconfig.models.UserDiscountConfig
import com.yandex.pay.inapps.core.remoteconfig.models.WebViewPaymentConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * The merchant's remote config, fetched once per session. The feature configs are null until the
 * sync has finished; the others fall back to defaults.
 */
internal interface RemoteConfig {
    /**
     * A StateFlow always holds a value, so a new collector sees the current state at once.
     */
    val syncState: StateFlow<SyncState>

    /** Suspends until the sync has finished or failed, then reads [config] from this. */
    suspend fun <T> synced(config: (RemoteConfig) -> T): T

    val webViewPaymentConfig: WebViewPaymentConfig
    val trialToggleFeatureConfig: TrialToggleFeatureConfig?
    val userDiscountConfig: UserDiscountConfig?
    val retryPolicyConfig: RetryPolicyConfig
    val sbpConfig: SbpConfig?
    val successBannerConfig: SuccessBannerConfig
    val cashbackV2Config: CashbackV2Config?

    sealed class SyncState {
        data object Initial : SyncState()
        data object Loading : SyncState()
        data object Finished : SyncState()
        data object Failed : SyncState()
    }
}
