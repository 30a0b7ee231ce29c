/*
 * Holds the fail screen's state and its parcelable argument. A TransactionState.Error becomes
 * PaymentResultFailData, which keeps the reason code and the repeat flag only when the error's
 * exception is an ErrorReasonCode. The default state shows the loading-error content with the
 * generic something-went-wrong texts and the terminal image.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.fail

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.yandex.pay.inapps.core.design.R
import com.yandex.pay.inapps.core.strings.R as StringsR
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import kotlinx.parcelize.Parcelize

/**
 * Texts and image are resource ids, and sessionId is plain text that starts empty.
 */
internal data class PaymentResultFailState(
    val contentState: ContentState,
    val accessoryState: AccessoryState,
    @StringRes val titleTextId: Int,
    @StringRes val subtitleTextId: Int,
    @DrawableRes val imageId: Int,
    val sessionId: String,
) {
    enum class ContentState { ERROR, REPEAT_PAYMENT_ERROR, ERROR_LOADING }

    enum class AccessoryState { LOADING, CONTENT }

    companion object {
        /**
         * The starting state, which shows content rather than loading, and the loading-error kind.
         */
        val DEFAULT_STATE = PaymentResultFailState(
            contentState = ContentState.ERROR_LOADING,
            accessoryState = AccessoryState.CONTENT,
            titleTextId = StringsR.string.ypay_payment_result_error_something_went_wrong,
            subtitleTextId = StringsR.string.ypay_payment_result_error_something_went_wrong_subtitle,
            imageId = R.drawable.ypay_img_terminal,
            sessionId = "",
        )
    }
}

/** The fail screen's argument. */
@Parcelize
internal data class PaymentResultFailData(
    val isError: Boolean,
    val errorReasonCode: ErrorReasonCode?,
) : Parcelable {
    @Parcelize
    data class ErrorReasonCode(
        val code: TransactionError.ErrorReasonCode.Code,
        val canRepeatPayment: Boolean,
    ) : Parcelable
}

internal fun TransactionState.Error.toPaymentResultFailData(): PaymentResultFailData = PaymentResultFailData(
    isError = true,
    errorReasonCode = (exception as? TransactionError.ErrorReasonCode)?.let {
        PaymentResultFailData.ErrorReasonCode(code = it.reasonCode, canRepeatPayment = it.canRepeatPayment)
    },
)
