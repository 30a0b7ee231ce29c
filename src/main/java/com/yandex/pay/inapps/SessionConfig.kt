package com.yandex.pay.inapps

import com.yandex.pay.inapps.presentation.features.paymentwebview.data.PaymentUrlEnvironment

/** The settings of one payment session; [environment] places the web payment page. */
internal class SessionConfig(val environment: PaymentUrlEnvironment)
