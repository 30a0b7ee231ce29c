package com.yandex.pay.inapps.core.network.models.tfacodechallenge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The answer to a code check: "SUCCESS" or "WRONG_CODE", and the wrong tries the operation has left. */
@Serializable
internal data class CheckTfaCodeResponseDto(
    val status: String,
    @SerialName("attempts_left")
    val attemptsLeft: Int,
)
