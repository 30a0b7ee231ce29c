package com.yandex.pay.inapps.core.network.models.paymentsheet

/** The names are the wire values. */
enum class PaymentMethodType { CARD, SBP, SPLIT }
