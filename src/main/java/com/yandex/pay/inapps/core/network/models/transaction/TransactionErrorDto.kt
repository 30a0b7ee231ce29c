/*
 * Sorts transaction failures into three error kinds: network connection, other, and a server
 * reason code. Each kind keeps the caught throwable and copies its message and cause into itself.
 * A reason code comes either from raw reason text through searchReasonCode or from an operation
 * status through getCodeFromStatus.
 */
package com.yandex.pay.inapps.core.network.models.transaction

/**
 * The wrapped exception is not set as the cause. Only its message and its own cause are passed up,
 * so its stack trace is not chained.
 */
internal sealed class TransactionErrorDto(exception: Throwable) : Throwable(exception.message, exception.cause) {
    class ErrorNetworkConnection(val exception: Throwable) : TransactionErrorDto(exception)
    class Other(val exception: Throwable) : TransactionErrorDto(exception)
    class ErrorReasonCode(
        val exception: Throwable,
        val reasonCode: Code
    ) : TransactionErrorDto(exception) {

        enum class Code(private val reasonCodeText: String) {
            ORDER_EXPIRED_ERROR("ORDER_EXPIRED_ERROR"),
            ORDER_TTL_REACHED("ORDER_TTL_REACHED"),
            ORDER_NOT_FOUND_ERROR("ORDER_NOT_FOUND_ERROR"),
            REFUNDED("REFUNDED"),
            PARTIALLY_REFUNDED("PARTIALLY_REFUNDED"),


            NOT_ENOUGH_FUNDS("NOT_ENOUGH_FUNDS"),
            CARD_LIMIT_EXCEEDED("CARD_LIMIT_EXCEEDED"),
            CARD_EXPIRED("CARD_EXPIRED"),
            CARD_OPERATION_NOT_AVAILABLE("CARD_OPERATION_NOT_AVAILABLE"),
            TRANSACTION_ACQUIRING_ERROR("TRANSACTION_ACQUIRING_ERROR"),
            INVALID_CONFIRMATION_CODE("INVALID_CONFIRMATION_CODE"),
            AUTHORIZATION_REJECT("AUTHORIZATION_REJECT"),
            THREEDS_ERROR("THREEDS_ERROR"),
            PAYMENT_TIMEOUT("PAYMENT_TIMEOUT"),
            PROCESSING_TIMEOUT("PROCESSING_TIMEOUT"),
            INVALID_AMOUNT("INVALID_AMOUNT"),
            RECEIPT_ERROR("RECEIPT_ERROR"),
            CLIENTS_BANK_REJECT("CLIENTS_BANK_REJECT");

            companion object {
                /**
                 * Each key is the text given to a constant, which matches the constant's name, so
                 * lookup is exact and case-sensitive.
                 */
                private val reasonCodeMap = values().associateBy(Code::reasonCodeText)

                /**
                 * Returns null for null input or for any text not in the map, for example
                 * "refunded" in lower case.
                 */
                fun searchReasonCode(reasonCode: String?) = reasonCodeMap[reasonCode]

                /**
                 * Map for getting reason code from operation status
                 */
                fun getCodeFromStatus(status: String) = when(status) {
                    // Only these two statuses map to a code; any other status yields null.
                    STATUS_REFUNDED -> REFUNDED
                    STATUS_PARTIALLY_REFUNDED -> PARTIALLY_REFUNDED
                    else -> null
                }

                private const val STATUS_REFUNDED = "REFUNDED"
                private const val STATUS_PARTIALLY_REFUNDED = "PARTIALLY_REFUNDED"
            }
        }
    }
}
