/*
 * The outcomes of preloading that decide the splash's next screen. AlreadyPaid carries the earlier
 * success details, and Error carries a message.
 */
package com.yandex.pay.inapps.presentation.features.splashflow.splash.model

import com.yandex.pay.inapps.domain.usecases.paymentdetails.SuccessPaymentDetailsResponse

/** Where the splash goes next. */
internal sealed interface PreloadingResult {
    data class AlreadyPaid(val successPaymentDetails: SuccessPaymentDetailsResponse) : PreloadingResult

    object OpenNativePayment : PreloadingResult

    data class Error(val message: String) : PreloadingResult

    object NeedAuthorize : PreloadingResult
}
