/*
 * Turns the extras of the activity's launch intent into YPayContractArgs, reporting a missing
 * required extra as a failed Result rather than throwing. The session key, config and payment data
 * are required and are checked in that order, so the first missing one decides which exception is
 * returned. Feature flags are optional and default to an empty set.
 */
package com.yandex.pay.inapps.presentation.activity.intentparser

import androidx.appcompat.app.AppCompatActivity

import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.core.network.models.features.FeatureFlag
import com.yandex.pay.inapps.presentation.main.YPayContractArgs

internal class YPayContractArgsParser {
    /**
     * Example: with both the session key and the config missing, the result is MissingSessionKey
     * and the config is never read.
     */
    fun parseArgs(activity: AppCompatActivity): Result<YPayContractArgs> {
        val sessionKey = getSessionKey(activity)
            ?: return Result.failure(YPayArgsParsingException.MissingSessionKey)
        val payConfig = getPayConfig(activity)
            ?: return Result.failure(YPayArgsParsingException.MissingPayConfig)
        val paymentData = getPaymentData(activity)
            ?: return Result.failure(YPayArgsParsingException.MissingPaymentData)
        val requiredFeatures = getRequiredFeatureFlags(activity)

        return Result.success(
            YPayContractArgs(
                sessionKey,
                payConfig,
                paymentData,
                requiredFeatures
            )
        )
    }

    private fun getSessionKey(activity: AppCompatActivity): PaymentSessionKey? {
        return activity.intent.getParcelableExtra("session_key_extra_key")
    }

    private fun getPayConfig(activity: AppCompatActivity): BaseConfig? {
        return activity.intent.getParcelableExtra("config_extra_key")
    }

    private fun getPaymentData(activity: AppCompatActivity): PaymentData? {
        return activity.intent.getParcelableExtra("payment_data_extra_key")
    }

    /**
     * An absent extra gives an empty set; a present one yields whatever FeatureFlag.parseString
     * returns.
     */
    private fun getRequiredFeatureFlags(activity: AppCompatActivity): Set<FeatureFlag> {
        return activity.intent.getStringExtra("required_feature_flags")
            ?.let { FeatureFlag.parseString(it) }
            ?: emptySet()
    }

    /**
     * Each case is a singleton object; the reason lives in finishReason, not in the Throwable
     * message, which stays null.
     */
    sealed class YPayArgsParsingException(
        internal val finishReason: String
    ) : Throwable() {
        object MissingSessionKey : YPayArgsParsingException("session key not provided")
        object MissingPayConfig : YPayArgsParsingException("config data not provided")
        object MissingPaymentData : YPayArgsParsingException("payment data not provided")
    }
}
