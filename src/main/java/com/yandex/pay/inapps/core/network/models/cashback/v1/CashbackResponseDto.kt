package com.yandex.pay.inapps.core.network.models.cashback.v1

import com.yandex.pay.inapps.core.network.models.cashback.OffersDto
import com.yandex.pay.inapps.core.network.models.cashback.UserDto
import kotlinx.serialization.Serializable

@Serializable
internal data class CashbackResponseDto(
    val cashback: CashbackDto,
    val user: UserDto? = null,
    val offers: OffersDto? = null,
)
