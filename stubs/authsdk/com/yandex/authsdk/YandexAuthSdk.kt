// Stand-in for the Yandex ID login SDK (com.yandex.authsdk), a sign-in service that is not
// rebuilt here: its login screen answers at once with a token for the account it is configured
// with, or with a cancel when none is.
package com.yandex.authsdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract

class YandexAuthSdk(private val context: Context) {

    val contract: ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult> = LoginContract()

    companion object {
        /** The OAuth token the login screen answers with; null makes it cancel. */
        @JvmStatic
        var account: String? = null
    }
}

class YandexAuthLoginOptions

class YandexAuthToken(val value: String)

class YandexAuthException(message: String) : Exception(message)

sealed class YandexAuthResult {
    object Cancelled : YandexAuthResult()

    class Failure(val exception: YandexAuthException) : YandexAuthResult()

    class Success(val token: YandexAuthToken) : YandexAuthResult()
}

private class LoginContract : ActivityResultContract<YandexAuthLoginOptions, YandexAuthResult>() {
    override fun createIntent(context: Context, input: YandexAuthLoginOptions): Intent =
        Intent(context, YandexAuthLoginActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): YandexAuthResult {
        val token = intent?.getStringExtra(YandexAuthLoginActivity.TOKEN)
        return when {
            resultCode != Activity.RESULT_OK -> YandexAuthResult.Cancelled
            token == null -> YandexAuthResult.Failure(YandexAuthException("no token"))
            else -> YandexAuthResult.Success(YandexAuthToken(token))
        }
    }
}

/** The login screen: it answers with the configured account's token, or cancels. */
class YandexAuthLoginActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The real SDK opens a sign-in flow in which the user signs in and grants access. This
        // stub's screen shows nothing and answers only from the static account field.
        val token = YandexAuthSdk.account
        if (token == null) {
            setResult(RESULT_CANCELED)
        } else {
            setResult(RESULT_OK, Intent().putExtra(TOKEN, token))
        }
        finish()
    }

    companion object {
        const val TOKEN = "token"
    }
}
