package com.yandex.pay.inapps.base.presentation.features.payment.adapter

import com.yandex.pay.inapps.core.widgets.payments.contracts.AddNewCardContract
import com.yandex.pay.inapps.core.widgets.payments.contracts.NewSbpTokenContract

/** The rows of the payment-methods list. */
internal sealed interface AdapterContract {
    /** The "add a new card / add a new SBP token" row. */
    data class AddPaymentMethodList(val card: AddNewCardContract, val sbpToken: NewSbpTokenContract?) : AdapterContract
}
