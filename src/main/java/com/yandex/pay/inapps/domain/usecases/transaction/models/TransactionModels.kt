/*
 * Holds the data sent to and received from the transaction backend. It also maps the network error
 * type to the domain TransactionError, with one branch for each DTO subtype.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.models

import com.yandex.pay.inapps.core.network.models.transaction.TransactionErrorDto
import com.yandex.pay.inapps.core.network.models.transaction.TransactionId
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError.ErrorReasonCode.Code.Companion.toTransactionErrorCode

/** The device as a browser sees it, sent when a transaction starts (for 3-D Secure). */
internal data class BrowserData(
    val screenWidth: Int,
    val screenHeight: Int,
    val windowWidth: Int,
    val windowHeight: Int,
    val timezone: Int,
    val screenColorDepth: Int,
    val language: String,
    val javaEnabled: Boolean,
)

/**
 * Pairs the backend id of a started transaction with an optional URL for a web view.
 */
internal data class TransactionDetails(
    val transactionId: TransactionId,
    val webViewUrl: String?,
)

/**
 * The when has no else branch, so adding a DTO subtype breaks the build until it is mapped here.
 * Reason codes are converted with toTransactionErrorCode.
 */
internal fun TransactionErrorDto.toTransactionError(): TransactionError = when (this) {
    is TransactionErrorDto.ErrorNetworkConnection -> TransactionError.ErrorNetworkConnection(exception)
    is TransactionErrorDto.Other -> TransactionError.Other(exception)
    is TransactionErrorDto.ErrorReasonCode -> TransactionError.ErrorReasonCode(exception, reasonCode.toTransactionErrorCode())
}
