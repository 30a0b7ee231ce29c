/*
 * Serializable response of a code challenge request, carrying only the operation id, which is read
 * from the JSON field operation_id.
 */
package com.yandex.pay.inapps.core.network.models.tfacodechallenge

import com.yandex.pay.inapps.core.network.models.operation.OperationId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TfaCodeChallengeResponseDto(
    @SerialName("operation_id")
    val operationId: OperationId
)
