package com.yandex.pay.inapps.base.api

/** ISO 4217 currency codes. */
public enum class CurrencyCode { RUB, USD, EUR, KZT, BYN, UZS }
