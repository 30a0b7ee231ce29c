/*
 * Turns a NetworkException raised during a transaction request into a TransactionStateDto.Error.
 * transactionErrorMapNetworkThrowable sorts each exception kind into a connection error or a
 * generic Other error. API errors are handed to toTransactionStateDto, which looks at their
 * details. Both when expressions have no else branch, so every NetworkException subtype and every
 * details type has to be listed for the code to compile.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.usecases.backend

import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.BadCodeException
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.EmptyBodyException
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.MissingNetworkException
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.OkHttpCommonException
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.RequestFailed
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.YPayApiException
import com.yandex.pay.inapps.core.network.models.transaction.TransactionErrorDto
import com.yandex.pay.inapps.core.network.models.transaction.TransactionErrorDto.ErrorReasonCode
import com.yandex.pay.inapps.core.network.models.transaction.TransactionStateDto
import com.yandex.pay.inapps.core.network.response.error.BadRequestError
import com.yandex.pay.inapps.core.network.response.error.ContactValidationError
import com.yandex.pay.inapps.core.network.response.error.OrderExpiredError

/**
 * Transport failures, including a failed request and an empty body, all count as network
 * connection errors. A bad status code becomes Other. Every resulting error keeps the original
 * exception.
 */
@Suppress("MoveVariableDeclarationIntoWhen")
internal fun transactionErrorMapNetworkThrowable(
    throwable: NetworkException
): TransactionStateDto.Error = when (throwable) {
    is MissingNetworkException,
    is OkHttpCommonException,
    is EmptyBodyException,
    is RequestFailed,
        -> TransactionStateDto.Error(TransactionErrorDto.ErrorNetworkConnection(throwable))
    is BadCodeException
        -> TransactionStateDto.Error(TransactionErrorDto.Other(throwable))
    is YPayApiException
        -> throwable.toTransactionStateDto()
}

private fun YPayApiException.toTransactionStateDto(): TransactionStateDto.Error {
    // details is read once into a local that serves as the when subject. The branches only test
    // its type and always attach this exception to the error.
    val details = details
    // Only expired-order details get a specific reason code, ORDER_TTL_REACHED. Bad request and
    // contact validation details both become Other.
    return when (details) {
        is OrderExpiredError -> TransactionStateDto.Error(
            error = TransactionErrorDto.ErrorReasonCode(
                reasonCode = ErrorReasonCode.Code.ORDER_TTL_REACHED,
                exception = this,
            )
        )
        is BadRequestError,
        is ContactValidationError,
            -> TransactionStateDto.Error(TransactionErrorDto.Other(this))
    }
}
