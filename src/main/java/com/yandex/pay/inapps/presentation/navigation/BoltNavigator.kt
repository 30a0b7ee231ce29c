/*
 * Closes the fullscreen payment flow by handing a Parcelable outcome back to the host activity,
 * with YPayResult.Cancelled supplied as the outcome when the flow is cancelled.
 */
package com.yandex.pay.inapps.presentation.navigation

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenNavigatorImpl
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenNavigatorSettings

internal class BoltNavigator(
    private val settings: FullscreenNavigatorSettings
) : FullscreenNavigatorImpl(settings) {

    override fun getCancelResult(): Parcelable = YPayResult.Cancelled

    override fun finish(result: Parcelable) {
        val activity = settings.activityResolver.invoke()
        // The result code is always RESULT_FIRST_USER, so callers must read the actual outcome
        // from the Intent extra stored under result_key.
        activity.setResult(Activity.RESULT_FIRST_USER, buildIntentWith(result))
        activity.finish()
    }

    private fun buildIntentWith(result: Parcelable): Intent = Intent().apply {
        putExtra("result_key", result)
    }
}
