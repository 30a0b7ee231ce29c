package com.yandex.pay.inapps.core.network.models.banks

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AvailableBankResponseDto(
    @SerialName("banks_list") val banksList: List<AvailableBankDto>,
    @SerialName("popular_member_ids") val popularMemberIds: List<String> = emptyList(),
)
