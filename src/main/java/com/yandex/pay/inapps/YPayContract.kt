/*
 * Connects the merchant app and YPayActivity through the Activity Result API. createIntent packs
 * the input into extras of an explicit intent, and parseResult turns the returned intent back into
 * a YPayResult. The extra keys are what the activity must read and write under the same names.
 */
package com.yandex.pay.inapps

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.presentation.activity.YPayActivity

/**
 * The merchant app's entry point: starts the payment activity and reads its result.
 */
public class YPayContract : ActivityResultContract<YPayContract.Input, YPayResult>() {

    public class Input(
        public val sessionKey: PaymentSessionKey,
        public val config: BaseConfig,
        public val paymentData: PaymentData?,
        /** Comma-separated feature flags the merchant needs natively, e.g. "SBP,DSC". */
        public val requiredFeatureFlags: String? = null,
    )

    override fun createIntent(context: Context, input: Input): Intent =
        Intent(context, YPayActivity::class.java)
            .putExtra("session_key_extra_key", input.sessionKey)
            .putExtra("config_extra_key", input.config)
            .apply {
                /**
                 * Null payment data and null flags, including the flags' default, are left out
                 * entirely, so the activity sees them as absent extras.
                 */
                input.paymentData?.let { putExtra("payment_data_extra_key", it) }
                input.requiredFeatureFlags?.let { putExtra("required_feature_flags", it) }
            }

    /**
     * The result code is ignored: a missing intent, or one without a result_key parcel, counts as
     * Cancelled.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): YPayResult =
        intent?.getParcelableExtra("result_key") ?: YPayResult.Cancelled
}
