/*
 * Serializable response with one required transaction field, which has no default, so decoding
 * fails without it.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.Serializable

@Serializable
internal data class StartTransactionResponseDto(
    val transaction: TransactionDto,
)
