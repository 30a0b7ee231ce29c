/*
 * Groups the fetched values by the part of the payment flow they configure. Every field is
 * nullable, so a caller can tell a value the service gave from one it must default itself.
 */
package com.yandex.pay.inapps.data.remoteconfig.model

import com.yandex.pay.inapps.core.finances.FinancialAmount

/** The merchant's config as fetched; a value the service did not give is null. */
internal data class RemoteConfigData(
    val webViewPaymentData: WebViewPaymentData,
    val featureTogglesData: FeatureTogglesData,
    val retriesData: RetriesData,
    val bannerData: BannerData,
) {
    data class WebViewPaymentData(
        val forceWebViewPayment: Boolean?,
        val webViewUserAgent: String?,
        val webViewClientID: String?,
        val webViewContractVersion: String?,
    )

    data class FeatureTogglesData(
        val isTrialToggleFeatureEnabled: Boolean?,
        val isSplitDiscountEnabled: Boolean?,
        val isUserSbpTokensEnabled: Boolean?,
        val isCashbackV2FeatureEnabled: Boolean?,
    )

    data class RetriesData(val retriesCount: Int?, val timeoutMs: Long?)

    /**
     * The price arrives already parsed into a FinancialAmount, while the two cashback fields stay
     * as the service's raw text.
     */
    data class BannerData(
        val bannerTrialPeriod: Long?,
        val bannerPlusPrice: FinancialAmount?,
        val bannerBonusPoints: Long?,
        val bannerWithoutCardCashback: String?,
        val bannerOtherCashback: String?,
    )
}
