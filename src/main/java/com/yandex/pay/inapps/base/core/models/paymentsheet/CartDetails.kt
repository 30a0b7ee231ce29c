/*
 * Wraps a cart in CartDetails, alongside an empty class for payment flows.
 */
package com.yandex.pay.inapps.base.core.models.paymentsheet

import com.yandex.pay.inapps.base.core.models.renderdetails.Cart

internal data class CartDetails(val cart: Cart)

/** The payment flows of the payment details; it holds no data. */
internal class PaymentFlowDetails
