/*
 * Adds to Router the one fullscreen-only action: leaving with a result.
 */
package com.yandex.pay.inapps.core.navigation.fullscreen

import android.os.Parcelable
import com.yandex.pay.inapps.core.navigation.Router

internal interface FullscreenRouter : Router {
    /** Leaves the library and hands [result] to the merchant app. */
    fun finish(result: Parcelable)
}
