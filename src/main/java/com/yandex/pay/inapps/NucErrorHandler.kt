/*
 * Lets the payment web view's SSL errors be decided through a callback rather than a return value.
 * The injected implementation settles every case the same way.
 */
package com.yandex.pay.inapps

import android.net.http.SslError
import javax.inject.Inject

/** Decides whether the payment web view goes on past an SSL error. */
internal interface NucErrorHandler {
    fun handleSslError(error: SslError, callback: Callback)

    interface Callback {
        fun onProceed()
        fun onCancelled()
    }
}

/**
 * Only certificates of the national certificate authority could be let through, and its roots
 * do not ship with the library: every SSL error cancels the load.
 */
internal class NucErrorHandlerImpl @Inject constructor() : NucErrorHandler {
    override fun handleSslError(error: SslError, callback: NucErrorHandler.Callback) {
        // The callback is invoked synchronously, before handleSslError returns.
        callback.onCancelled()
    }
}
