/*
 * Carries an operation's id and its status as an unparsed string, with the id read from the
 * operation_id key.
 */
package com.yandex.pay.inapps.core.network.models.operation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OperationDto(
    @SerialName("operation_id")
    val operationId: OperationId,
    val status: String,
)
