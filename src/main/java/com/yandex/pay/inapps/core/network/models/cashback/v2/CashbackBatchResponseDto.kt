package com.yandex.pay.inapps.core.network.models.cashback.v2

import com.yandex.pay.inapps.core.network.models.cashback.OffersDto
import com.yandex.pay.inapps.core.network.models.cashback.UserDto
import kotlinx.serialization.Serializable

/** Item ids: a saved card's id, or "NEW_CARD", "YABANK", "SBP". */
@Serializable
internal data class CashbackBatchResponseDto(
    val items: List<CashbackBatchItemDto>,
    val user: UserDto? = null,
    val offers: OffersDto? = null,
)
