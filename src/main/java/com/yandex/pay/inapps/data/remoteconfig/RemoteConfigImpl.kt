/*
 * Holds the SDK's remote configuration. Construction starts one background fetch for the merchant,
 * and the typed getters read whatever that fetch stored. Progress is published through a StateFlow
 * that moves from Initial to Loading, then to Finished or Failed. synced lets callers suspend
 * until that flow reaches an end state. Feature-toggle getters return null unless the fetch
 * finished, while the web view, retry and banner getters fall back to fixed defaults whenever no
 * data was stored. Each getter builds a new object on every read.
 */
package com.yandex.pay.inapps.data.remoteconfig

import com.yandex.pay.inapps.core.finances.builders.toFinancialAmount
import com.yandex.pay.inapps.core.finances.exceptions.AmountException
import com.yandex.pay.inapps.core.remoteconfig.RemoteConfig
import com.yandex.pay.inapps.core.remoteconfig.models.CashbackV2Config
import com.yandex.pay.inapps.core.remoteconfig.models.RetryPolicyConfig
import com.yandex.pay.inapps.core.remoteconfig.models.SbpConfig
import com.yandex.pay.inapps.core.remoteconfig.models.SuccessBannerConfig
import com.yandex.pay.inapps.core.remoteconfig.models.TrialToggleFeatureConfig
import com.yandex.pay.inapps.core.remoteconfig.models.UserDiscountConfig
import com.yandex.pay.inapps.core.remoteconfig.models.WebViewPaymentConfig
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import com.yandex.pay.inapps.core.utils.ext.DebugLog
import com.yandex.pay.inapps.data.remoteconfig.metrica.RemoteConfigReporter
import com.yandex.pay.inapps.data.remoteconfig.model.RemoteConfigData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

internal class RemoteConfigImpl @Inject constructor(
    remoteConfigDependencies: RemoteConfigDependencies,
    private val coroutineScopes: CoroutineScopes,
    private val configProvider: RemoteConfigProvider,
    private val metricaReporter: RemoteConfigReporter
) : RemoteConfig {

    /**
     * Written by the sync coroutine and read from caller threads; volatile makes that write
     * visible without locking. Stays null if the fetch returns nothing.
     */
    @Volatile
    private var configData: RemoteConfigData? = null

    private val configSyncState = MutableStateFlow<RemoteConfig.SyncState>(RemoteConfig.SyncState.Initial)

    /**
     * sync is called only here, so the fetch runs once per instance, as soon as it is constructed.
     */
    init {
        sync(remoteConfigDependencies.merchantId)
    }

    override val syncState: StateFlow<RemoteConfig.SyncState>
        get() = configSyncState

    // Waits until the sync attempt has completed before reading the config.
    override suspend fun <T> synced(
        config: (RemoteConfig) -> T
    ): T {
        // StateFlow hands its current value to a new collector, so if the sync has already ended
        // this returns at once; otherwise it waits through Initial and Loading. Failed also
        // releases waiting callers, who then get null toggles and the default values.
        configSyncState.filter {
            it == RemoteConfig.SyncState.Finished || it == RemoteConfig.SyncState.Failed
        }.first()
        return config(this)
    }

    override val webViewPaymentConfig: WebViewPaymentConfig
        get() {
            // Each field falls back on its own, so a partial payload keeps the values it has and
            // uses defaults for the rest.
            return WebViewPaymentConfig(
                forceWebViewPayment = configData?.webViewPaymentData?.forceWebViewPayment
                    ?: false,
                webViewUserAgent = configData?.webViewPaymentData?.webViewUserAgent ?: "PaySDK",
                webViewClientID = configData?.webViewPaymentData?.webViewClientID ?: "com.yandex.paysdk.redirect.client.id",
                webViewContractVersion = configData?.webViewPaymentData?.webViewContractVersion
                    ?: "1.0.0"
            )
        }

    override val trialToggleFeatureConfig: TrialToggleFeatureConfig?
        get() = if (syncState.value == RemoteConfig.SyncState.Finished) {
            TrialToggleFeatureConfig(
                isFeatureEnabled = configData?.featureTogglesData?.isTrialToggleFeatureEnabled
                    ?: false
            )
        } else {
            null
        }

    override val userDiscountConfig: UserDiscountConfig?
        get() = if (syncState.value == RemoteConfig.SyncState.Finished) {
            UserDiscountConfig(
                isUserDiscountFeatureEnabled = configData?.featureTogglesData?.isSplitDiscountEnabled
                    ?: false
            )
        } else {
            null
        }

    /**
     * Never null: with no data, for example after a failed fetch, this gives 3 retries with a 500
     * ms timeout.
     */
    override val retryPolicyConfig: RetryPolicyConfig
        get() = RetryPolicyConfig(
            retriesCount = configData?.retriesData?.retriesCount ?: MAX_REQUESTS_RETRIES_DEFAULT,
            retriesTimeoutMs = configData?.retriesData?.timeoutMs ?: RETRIES_TIMEOUT_MS_DEFAULT
        )

    override val sbpConfig: SbpConfig?
        get() = if (syncState.value == RemoteConfig.SyncState.Finished) {
            SbpConfig(
                isUserSbpTokensEnabled = configData?.featureTogglesData?.isUserSbpTokensEnabled
                    ?: false
            )
        } else {
            null
        }

    override val successBannerConfig: SuccessBannerConfig
        /**
         * Declares the exception that toFinancialAmount may throw while building the default
         * price.
         */
        @Throws(AmountException.NegativeAmount::class)
        get() = SuccessBannerConfig(
            bannerTrialPeriod = configData?.bannerData?.bannerTrialPeriod
                ?: 7L,
            bannerPlusPrice = configData?.bannerData?.bannerPlusPrice
                ?: "299".toFinancialAmount(),
            bannerBonusPoints = configData?.bannerData?.bannerBonusPoints
                ?: 300L,
            bannerWithoutCardCashback = configData?.bannerData?.bannerWithoutCardCashback
                ?: "15",
            bannerOtherCashback = configData?.bannerData?.bannerOtherCashback
                ?: "1"
        )

    override val cashbackV2Config: CashbackV2Config?
        get() = if (syncState.value == RemoteConfig.SyncState.Finished) {
            CashbackV2Config(
                isCashbackV2FeatureEnabled = configData?.featureTogglesData?.isCashbackV2FeatureEnabled
                    ?: false
            )
        } else {
            null
        }

    private fun sync(merchantId: String) {
        coroutineScopes.appScope.launch {
            // tryEmit on a MutableStateFlow always succeeds, so no state is rejected, though a
            // slow collector may skip intermediate values.
            configSyncState.tryEmit(RemoteConfig.SyncState.Loading)
            val startTime = System.currentTimeMillis()
            val configData = configProvider.getConfig(merchantId)
            // The timing covers the provider call alone and is reported together with whether data
            // came back, on success and failure alike.
            val syncDuration = System.currentTimeMillis() - startTime
            metricaReporter.sendSyncTime(syncDuration, configData != null)
            if (configData != null) {
                // The data is stored before Finished is emitted, so callers released by synced, or
                // getters that see Finished, read the new values.
                this@RemoteConfigImpl.configData = configData
                configSyncState.tryEmit(RemoteConfig.SyncState.Finished)
                logCurrentConfig(configData)
            } else {
                configSyncState.tryEmit(RemoteConfig.SyncState.Failed)
            }
        }
    }

    private fun logCurrentConfig(configData: RemoteConfigData) {
        DebugLog.d("RemoteConfig", "Current config (fetched): $configData")
    }

    companion object {
        /**
         * Fallbacks used by retryPolicyConfig when the remote data has no retry settings.
         */
        const val MAX_REQUESTS_RETRIES_DEFAULT = 3
        const val RETRIES_TIMEOUT_MS_DEFAULT = 500L
    }
}
