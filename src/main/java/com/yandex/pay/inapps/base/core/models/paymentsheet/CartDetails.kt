package com.yandex.pay.inapps.base.core.models.paymentsheet

import com.yandex.pay.inapps.base.core.models.renderdetails.Cart

internal data class CartDetails(val cart: Cart)

/** The payment flows the form offers; nothing reads them yet. */
internal class PaymentFlowDetails
