/*
 * Plain value holders for each remote config section, with no parsing or checks of their own.
 * RetryPolicyConfig gives its timeout in milliseconds as a Long. SuccessBannerConfig mixes counts,
 * a financial amount and two free texts.
 */
package com.yandex.pay.inapps.core.remoteconfig.models

import com.yandex.pay.inapps.core.finances.FinancialAmount

internal data class WebViewPaymentConfig(
    val forceWebViewPayment: Boolean,
    val webViewUserAgent: String,
    val webViewClientID: String,
    val webViewContractVersion: String,
)

internal data class TrialToggleFeatureConfig(val isFeatureEnabled: Boolean)

internal data class UserDiscountConfig(val isUserDiscountFeatureEnabled: Boolean)

internal data class RetryPolicyConfig(val retriesCount: Int, val retriesTimeoutMs: Long)

internal data class SbpConfig(val isUserSbpTokensEnabled: Boolean)

internal data class SuccessBannerConfig(
    val bannerTrialPeriod: Long,
    val bannerPlusPrice: FinancialAmount,
    val bannerBonusPoints: Long,
    val bannerWithoutCardCashback: String,
    val bannerOtherCashback: String,
)

internal data class CashbackV2Config(val isCashbackV2FeatureEnabled: Boolean)
