/*
 * The transaction state as the network layer reports it, whose only case, Error, wraps a
 * TransactionErrorDto.
 */
package com.yandex.pay.inapps.core.network.models.transaction

/** A transaction state seen from the network layer. */
internal sealed class TransactionStateDto {
    class Error(val error: TransactionErrorDto) : TransactionStateDto()
}
