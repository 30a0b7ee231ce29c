/*
 * Loads the merchant config through HttpURLConnection on the IO dispatcher and flattens it into
 * RemoteConfigData. The response bytes are parsed as a protobuf message, and its top-level and
 * grouped parameters are merged into one name-to-value map. Each known name is then parsed into
 * its typed field. Any failure along the way is logged and becomes a null result rather than an
 * exception.
 */
package com.yandex.pay.inapps.data.remoteconfig

import com.yandex.pay.inapps.core.finances.builders.toFinancialAmount
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.core.utils.ext.DebugLog
import com.yandex.pay.inapps.data.remoteconfig.model.RemoteConfigData
import com.yandex.varioqub.config.impl.ConfigMessage
import com.yandex.varioqub.protobuf.nano.MessageNano
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import javax.inject.Inject

/**
 * Fetches the merchant's config from the config service (`GET <remoteConfigUrl>/config?merchant_id=…`,
 * answered with a [ConfigMessage] whose parameters are name/value texts).
 */
internal class RemoteConfigProvider @Inject constructor(
    private val dependencies: RemoteConfigDependencies,
    private val dispatchers: CoroutineDispatchers,
) {
    /** Null when no service is set, or it cannot be reached or answers with an error. */
    suspend fun getConfig(merchantId: String): RemoteConfigData? = withContext(dispatchers.getIo()) {
        val baseUrl = dependencies.remoteConfigUrl ?: return@withContext null
        runCatching {
            // trimEnd drops every trailing slash, so a base ending in one or several slashes still
            // gets exactly one before config. The id is form-encoded, so "a b&c" is sent as
            // "a+b%26c".
            val url = URL(baseUrl.trimEnd('/') + "/config?merchant_id=" + URLEncoder.encode(merchantId, "UTF-8"))
            // A URL whose scheme is not HTTP or HTTPS makes this cast throw, and the surrounding
            // runCatching turns that into null.
            val connection = url.openConnection() as HttpURLConnection
            // Each timeout bounds one connect or one read wait, not the whole fetch.
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            try {
                // An HTTP error status makes getInputStream throw, and bytes that don't parse as
                // the message make mergeFrom throw; both end as null. associate keeps the last
                // value for each name, so a group parameter overrides a top-level one with the
                // same name.
                val message = MessageNano.mergeFrom(ConfigMessage(), connection.inputStream.use { it.readBytes() })
                (message.parameters + message.groups.flatMap { it.parameters.asList() })
                    .associate { it.name to it.value }
                    .toRemoteConfigData()
            } finally {
                // Runs after a successful parse and after any failure alike, so the connection is
                // released either way.
                connection.disconnect()
            }
        }.onFailure { DebugLog.e(TAG, "Config fetch failed: $it") }.getOrNull()
    }

    /**
     * A missing name gives null. Booleans must read exactly "true" or "false", so "True" or "1"
     * becomes null, and numbers must be whole, so "3.0" for retriesCount becomes null. Names not
     * listed here are ignored.
     */
    private fun Map<String, String>.toRemoteConfigData() = RemoteConfigData(
        webViewPaymentData = RemoteConfigData.WebViewPaymentData(
            forceWebViewPayment = get("forceWebViewPayment")?.toBooleanStrictOrNull(),
            webViewUserAgent = get("webViewUserAgent"),
            webViewClientID = get("webViewClientID"),
            webViewContractVersion = get("webViewContractVersion"),
        ),
        featureTogglesData = RemoteConfigData.FeatureTogglesData(
            isTrialToggleFeatureEnabled = get("isTrialToggleFeatureEnabled")?.toBooleanStrictOrNull(),
            isSplitDiscountEnabled = get("isSplitDiscountEnabled")?.toBooleanStrictOrNull(),
            isUserSbpTokensEnabled = get("isUserSbpTokensEnabled")?.toBooleanStrictOrNull(),
            isCashbackV2FeatureEnabled = get("isCashbackV2FeatureEnabled")?.toBooleanStrictOrNull(),
        ),
        retriesData = RemoteConfigData.RetriesData(
            retriesCount = get("retriesCount")?.toIntOrNull(),
            timeoutMs = get("timeoutMs")?.toLongOrNull(),
        ),
        bannerData = RemoteConfigData.BannerData(
            bannerTrialPeriod = get("bannerTrialPeriod")?.toLongOrNull(),
            // A malformed or negative price is dropped like any other unreadable value.
            bannerPlusPrice = get("bannerPlusPrice")?.let { runCatching { it.toFinancialAmount() }.getOrNull() },
            bannerBonusPoints = get("bannerBonusPoints")?.toLongOrNull(),
            bannerWithoutCardCashback = get("bannerWithoutCardCashback"),
            bannerOtherCashback = get("bannerOtherCashback"),
        ),
    )

    private companion object {
        const val TAG = "RemoteConfig"
        const val TIMEOUT_MS = 5_000
    }
}
