/*
 * Serializable wrapper that carries a MinusTrialsDto under the serialized name minus_trial instead
 * of minusTrials.
 */
package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class CashbackSigIntDto(
    @SerialName("minus_trial")
    val minusTrials: MinusTrialsDto,
)
