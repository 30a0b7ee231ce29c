/*
 * Builds RemoteConfigImpl from a BaseConfig carrying a merchant id and a config url, and points it
 * at a ConfigStub. The stub serves the sample properties file or a temp file written by the test,
 * or has already been stopped. Tests read sync state and typed configs directly, or run
 * CheckRequiredFeatureFlagsUseCase against the config. Every started stub is kept in stubs and
 * stopped after each test.
 */
package com.yandex.pay.inapps.data.remoteconfig

import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.core.network.models.features.FeatureFlag
import com.yandex.pay.inapps.core.remoteconfig.RemoteConfig
import com.yandex.pay.inapps.core.remoteconfig.models.RetryPolicyConfig
import com.yandex.pay.inapps.core.remoteconfig.models.SbpConfig
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import com.yandex.pay.inapps.data.remoteconfig.metrica.RemoteConfigReporter
import com.yandex.pay.inapps.domain.usecases.features.CheckRequiredFeatureFlagsUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.config.ConfigStub
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    private val sample = File("stubs/config/remote-config.properties")
    private val stubs = mutableListOf<ConfigStub>()

    @After
    fun stopStubs() = stubs.forEach { it.stop() }

    /**
     * Starts a stub for the file and records it so stopStubs shuts it down; only its url is
     * returned.
     */
    private fun serve(file: File) = ConfigStub.start(file).also { stubs += it }.url

    /**
     * Starting and at once stopping a stub gives a url with nothing listening on it.
     */
    private fun downUrl() = ConfigStub.start(sample).run { stop(); url }

    private fun remoteConfig(url: String?, merchantId: String = "merchant-1"): RemoteConfig {
        // The API base url points at port 1 on localhost. The config url comes from the caller and
        // may be null.
        val config = BaseConfig(MerchantData(MerchantId(merchantId), MerchantName("Shop")), "http://localhost:1/", url)
        val dependencies = RemoteConfigDependencies(config)
        // The provider and RemoteConfigImpl share one dependencies object, so both see the same
        // merchant and url.
        val provider = RemoteConfigProvider(dependencies, CoroutineDispatchers())
        return RemoteConfigImpl(dependencies, CoroutineScopes(), provider, RemoteConfigReporter())
    }

    /**
     * Blocks on the use case with the given flags as its required set and returns its boolean
     * result.
     */
    private fun check(config: RemoteConfig, vararg flags: FeatureFlag) =
        runBlocking { CheckRequiredFeatureFlagsUseCase(flags.toSet(), config).execute(Unit) }

    @Test
    fun serviceDownFailsWithDefaults() = runBlocking {
        val config = remoteConfig(downUrl())
        assertEquals(RemoteConfig.SyncState.Failed, config.synced { it.syncState.value })
        // After the failed sync every value keeps its default: web view not forced, the default
        // user agent, a retry policy of 3 and 500L, and no SBP config.
        assertFalse(config.webViewPaymentConfig.forceWebViewPayment)
        assertEquals("PaySDK", config.webViewPaymentConfig.webViewUserAgent)
        assertEquals(RetryPolicyConfig(3, 500L), config.retryPolicyConfig)
        assertNull(config.sbpConfig)
    }

    @Test
    fun readsMerchantValuesFromService() = runBlocking {
        // The merchant-web id selects that merchant's values in the sample. Per the assertions
        // below, they force the web view and set a contract version.
        val config = remoteConfig(serve(sample), merchantId = "merchant-web")
        assertEquals(RemoteConfig.SyncState.Finished, config.synced { it.syncState.value })
        assertTrue(config.webViewPaymentConfig.forceWebViewPayment)
        assertEquals("1.0.0", config.webViewPaymentConfig.webViewContractVersion)
        assertEquals(SbpConfig(isUserSbpTokensEnabled = true), config.sbpConfig)
        // assertEquals against false is used instead of assertFalse because cashbackV2Config may
        // be null, and a null must fail the test.
        assertEquals(false, config.cashbackV2Config?.isCashbackV2FeatureEnabled)
    }

    @Test
    fun nativeFlowWhenEveryRequiredFlagIsCovered() {
        // For the default merchant-1, the sample must cover SBP, DSC and PRE2 together for the
        // check to pass.
        assertTrue(check(remoteConfig(serve(sample)), FeatureFlag.SBP, FeatureFlag.DSC, FeatureFlag.PRE2))
    }

    @Test
    fun webViewWhenForced() {
        // No flags are required at all, yet the check fails for merchant-web, so forcing the web
        // view overrides flag coverage.
        assertFalse(check(remoteConfig(serve(sample), merchantId = "merchant-web")))
    }

    @Test
    fun webViewWhenRequiredFlagIsNotCovered() {
        // A config that turns user SBP tokens off while turning another feature on, so requiring
        // SBP must fail the check.
        val file = File.createTempFile("config", ".properties").apply {
            deleteOnExit()
            writeText("isUserSbpTokensEnabled=false\nisSplitDiscountEnabled=true\n")
        }
        assertFalse(check(remoteConfig(serve(file)), FeatureFlag.SBP))
    }
}
