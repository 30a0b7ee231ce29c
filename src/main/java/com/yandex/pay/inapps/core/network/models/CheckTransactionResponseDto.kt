/*
 * Serializable wrapper with a single required TransactionDto, stored under the key transaction.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class CheckTransactionResponseDto(
    val transaction: TransactionDto,
)
