package com.yandex.pay.inapps.core.network.models.api

import kotlinx.serialization.Serializable

/** ISO 4217 code, e.g. "RUB". */
@Serializable
@JvmInline
internal value class CurrencyCodeDto(val value: String)

/** ISO 3166 alpha-2 code, e.g. "RU". */
@Serializable
@JvmInline
internal value class CountryCodeDto(val value: String)

@Serializable
@JvmInline
internal value class GatewayDto(val value: String)

@Serializable
@JvmInline
internal value class GatewayMerchantIdDto(val value: String)
