package com.yandex.pay.inapps.core.network.models

import kotlinx.serialization.Serializable

/**
 * DTO class representing the response to a trials request
 *
 * @property accepted Flag indicates whether the request was accepted
 */
@Serializable
data class MinusTrialsDto(
    val accepted: Boolean? = null,
)
