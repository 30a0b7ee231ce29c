/*
 * Maps the page's result address to the outcome handed to the merchant, and turns any unexpected
 * status into a failure.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview.data

import android.net.Uri
import com.yandex.pay.inapps.YPayResult

/** Reads the result applink: `status=success`, or `status=failure` with its `reason`. */
internal object PaymentUrlResultParser {
    /**
     * Values are compared case-sensitively; a missing status gives "unknown payment status: null".
     */
    fun convertResult(url: Uri): YPayResult = when (val status = url.getQueryParameter("status")) {
        "success" -> YPayResult.Success
        "failure" -> YPayResult.Failure(url.getQueryParameter("reason") ?: "no reason given")
        else -> YPayResult.Failure("unknown payment status: $status")
    }
}
