package com.yandex.pay.inapps.core.network.models.order

import kotlinx.serialization.Serializable

/** The checkout token of an order, used by the transaction and session-binding calls. */
@Serializable
@JvmInline
value class CheckoutOrderId(val value: String)
