package com.yandex.pay.inapps.core.network.models.cards

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class CardId(val value: String)

@Serializable
@JvmInline
value class SbpTokenId(val value: String)

@Serializable
@JvmInline
value class PurchaseToken(val value: String)
