/*
 * Checkout and payment-sheet validation, both POSTs whose DTO is serialized at construction.
 * Checkout is a user call, so the session token goes with it; validation is sent without the
 * token.
 */
package com.yandex.pay.inapps.core.network.request.paytoken

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.paytoken.CheckoutDto
import com.yandex.pay.inapps.core.network.models.paytoken.ValidatePaymentSheetDto
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject

internal class CheckoutRequest(checkout: CheckoutDto) :
    SimpleRequest("checkout", "api/v1/checkout", RestMethod.POST, checkout.toJsonObject(), isUserRequest = true)

internal class ValidatePaymentSheetRequest(validate: ValidatePaymentSheetDto) :
    SimpleRequest("validate_payment_sheet", "api/v1/payment-sheet/validate", RestMethod.POST, validate.toJsonObject())
