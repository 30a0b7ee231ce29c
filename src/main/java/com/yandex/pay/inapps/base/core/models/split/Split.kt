/*
 * Models the split offers for an order: each plan carries its months, fee and loan strings and a
 * dated schedule of payments with their statuses, and the plan list names a default plan by
 * constructor, or none.
 */
package com.yandex.pay.inapps.base.core.models.split

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.core.finances.FinancialAmount
import java.util.Date

@JvmInline
public value class SplitPlanConstructor(val value: String)

public enum class SplitPlanPaymentStatus { CANCELED, COMING, EXPECTED, FAILED, PAID }

public data class SplitPlan(
    val constructorSplit: SplitPlanConstructor,
    val isFirstPayRequired: Boolean,
    val months: Int,
    val promoId: String?,
    val annotation: Annotation,
    val payments: List<Payment>,
) {
    data class Annotation(val fee: String, val loan: String)

    data class Payment(val amount: FinancialAmount, val datetime: Date, val status: SplitPlanPaymentStatus)
}

public data class SplitPlans(
    val plans: List<SplitPlan>,
    val defaultPlanConstructor: SplitPlanConstructor?,
)

/**
 * The order amount travels as a string together with the merchant and the currency.
 */
internal data class SplitPlansRequest(
    val merchantId: MerchantId,
    val currencyCode: CurrencyCode,
    val orderAmount: String,
)
