/*
 * Declares a suspending check of the merchant's payment data that returns true or false.
 */
package com.yandex.pay.inapps.domain.usecases

import com.yandex.pay.inapps.PaymentData

/** Whether the merchant's payment data may be paid here. */
internal interface PaymentDataValidator {
    suspend fun validate(data: PaymentData): Boolean
}
