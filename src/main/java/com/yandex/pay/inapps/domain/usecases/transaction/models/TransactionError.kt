/*
 * Defines the typed errors that end a payment transaction, all as subclasses of one sealed
 * Throwable. Each subclass takes over the message and cause of the exception it wraps.
 * ErrorReasonCode also holds a reason code translated from the network DTO code, plus a flag
 * saying whether the payment may be tried again.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.models

import com.yandex.pay.inapps.core.network.models.transaction.TransactionErrorDto

/**
 * Only the message and the cause are copied from the given exception. The exception itself is not
 * set as the cause, and its stack trace is not kept.
 */
public sealed class TransactionError(
    exception: Throwable
) : Throwable(
    message = exception.message,
    cause = exception.cause
) {

    /**
     * canRepeatPayment defaults to true, so a caller that builds the error without it allows a
     * retry.
     */
    public class ErrorReasonCode(
        exception: Throwable,
        public val reasonCode: Code,
        public val canRepeatPayment: Boolean = true
    ) : TransactionError(exception) {
        /**
         * Of the 18 codes, 7 have isUserError set to false: ORDER_NOT_FOUND_ERROR,
         * TRANSACTION_ACQUIRING_ERROR, AUTHORIZATION_REJECT, THREEDS_ERROR, PROCESSING_TIMEOUT,
         * INVALID_AMOUNT and RECEIPT_ERROR. All others are true.
         */
        public enum class Code(
            public val isUserError: Boolean
        ) {
            ORDER_EXPIRED_ERROR(true),
            ORDER_TTL_REACHED(true),
            ORDER_NOT_FOUND_ERROR(false),
            REFUNDED(true),
            PARTIALLY_REFUNDED(true),
            NOT_ENOUGH_FUNDS(true),
            CARD_LIMIT_EXCEEDED(true),
            CARD_EXPIRED(true),
            CARD_OPERATION_NOT_AVAILABLE(true),
            TRANSACTION_ACQUIRING_ERROR(false),
            INVALID_CONFIRMATION_CODE(true),
            CLIENTS_BANK_REJECT(true),
            AUTHORIZATION_REJECT(false),
            THREEDS_ERROR(false),
            PAYMENT_TIMEOUT(true),
            PROCESSING_TIMEOUT(false),
            INVALID_AMOUNT(false),
            RECEIPT_ERROR(false);

            internal companion object {
                /**
                 * Maps each DTO code to the constant with the same name, one to one. Because the
                 * when has no else branch, adding a DTO code breaks the build until a matching
                 * constant and branch are added.
                 */
                fun TransactionErrorDto.ErrorReasonCode.Code.toTransactionErrorCode(): Code =
                    when (this) {
                        TransactionErrorDto.ErrorReasonCode.Code.ORDER_EXPIRED_ERROR -> ORDER_EXPIRED_ERROR
                        TransactionErrorDto.ErrorReasonCode.Code.ORDER_TTL_REACHED -> ORDER_TTL_REACHED
                        TransactionErrorDto.ErrorReasonCode.Code.ORDER_NOT_FOUND_ERROR -> ORDER_NOT_FOUND_ERROR
                        TransactionErrorDto.ErrorReasonCode.Code.REFUNDED -> REFUNDED
                        TransactionErrorDto.ErrorReasonCode.Code.PARTIALLY_REFUNDED -> PARTIALLY_REFUNDED
                        TransactionErrorDto.ErrorReasonCode.Code.NOT_ENOUGH_FUNDS -> NOT_ENOUGH_FUNDS
                        TransactionErrorDto.ErrorReasonCode.Code.CARD_LIMIT_EXCEEDED -> CARD_LIMIT_EXCEEDED
                        TransactionErrorDto.ErrorReasonCode.Code.CARD_EXPIRED -> CARD_EXPIRED
                        TransactionErrorDto.ErrorReasonCode.Code.CARD_OPERATION_NOT_AVAILABLE -> CARD_OPERATION_NOT_AVAILABLE
                        TransactionErrorDto.ErrorReasonCode.Code.TRANSACTION_ACQUIRING_ERROR -> TRANSACTION_ACQUIRING_ERROR
                        TransactionErrorDto.ErrorReasonCode.Code.INVALID_CONFIRMATION_CODE -> INVALID_CONFIRMATION_CODE
                        TransactionErrorDto.ErrorReasonCode.Code.AUTHORIZATION_REJECT -> AUTHORIZATION_REJECT
                        TransactionErrorDto.ErrorReasonCode.Code.THREEDS_ERROR -> THREEDS_ERROR
                        TransactionErrorDto.ErrorReasonCode.Code.PAYMENT_TIMEOUT -> PAYMENT_TIMEOUT
                        TransactionErrorDto.ErrorReasonCode.Code.PROCESSING_TIMEOUT -> PROCESSING_TIMEOUT
                        TransactionErrorDto.ErrorReasonCode.Code.INVALID_AMOUNT -> INVALID_AMOUNT
                        TransactionErrorDto.ErrorReasonCode.Code.CLIENTS_BANK_REJECT -> CLIENTS_BANK_REJECT
                        TransactionErrorDto.ErrorReasonCode.Code.RECEIPT_ERROR -> RECEIPT_ERROR
                    }
            }
        }
    }

    /**
     * Carries no extra data and serves for failures without a reason code or network cause.
     */
    public class Other(
        exception: Throwable,
    ) : TransactionError(exception)

    /**
     * Marks a failure to reach the network, so callers can tell it apart from Other by its type
     * alone.
     */
    public class ErrorNetworkConnection(
        exception: Throwable
    ) : TransactionError(exception)
}
