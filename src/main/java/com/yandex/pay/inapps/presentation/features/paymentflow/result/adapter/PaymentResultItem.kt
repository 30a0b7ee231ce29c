/*
 * Rows of the payment result list. RepeatPayment and Error carry string and drawable resource ids
 * for title, subtitle and image, and ErrorLoading carries no data.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.adapter

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** The rows of the result list. */
internal sealed class PaymentResultItem {
    data class RepeatPayment(@StringRes val titleTextId: Int, @StringRes val subtitleTextId: Int, @DrawableRes val imageId: Int) : PaymentResultItem()

    data class Error(@StringRes val titleTextId: Int, @StringRes val subtitleTextId: Int, @DrawableRes val imageId: Int) : PaymentResultItem()

    object ErrorLoading : PaymentResultItem()
}
