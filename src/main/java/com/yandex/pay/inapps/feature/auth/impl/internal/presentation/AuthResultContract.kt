/*
 * Adapts the auth SDK's activity-result contract to this feature's own types. It takes OAuthScope
 * as input and maps the SDK's result into YPayAuthResult.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.authsdk.YandexAuthLoginOptions
import com.yandex.authsdk.YandexAuthResult
import com.yandex.authsdk.YandexAuthSdk
import com.yandex.pay.inapps.feature.auth.impl.internal.models.OAuthScope
import com.yandex.pay.inapps.feature.auth.impl.internal.models.YPayAuthResult
import javax.inject.Inject
import javax.inject.Provider

internal class AuthResultContract @Inject constructor(
    authSdkProvider: Provider<YandexAuthSdk>
) : ActivityResultContract<OAuthScope, YPayAuthResult>() {

    /**
     * The SDK is taken from the provider on first use in createIntent or parseResult, then reused.
     */
    private val authSdk: YandexAuthSdk by lazy { authSdkProvider.get() }

    override fun createIntent(context: Context, input: OAuthScope): Intent =
        authSdk.contract.createIntent(context, YandexAuthLoginOptions())

    /**
     * Each of the three SDK outcomes maps to a matching YPayAuthResult. A success converts the
     * token with toAuthToken and sets skipFilters to null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): YPayAuthResult =
        when (val parsedResult = authSdk.contract.parseResult(resultCode, intent)) {
            is YandexAuthResult.Cancelled -> YPayAuthResult.Cancelled
            is YandexAuthResult.Failure -> YPayAuthResult.Failure(parsedResult.exception)
            is YandexAuthResult.Success -> YPayAuthResult.Success(
                authToken = parsedResult.token.toAuthToken(), skipFilters = null
            )
        }
}
