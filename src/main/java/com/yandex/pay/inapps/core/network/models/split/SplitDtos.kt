/*
 * Wire shapes for the split plans call. The request sends the merchant, the currency and the
 * amount as a string. The answer lists plans, and each plan has its months, fee, loan and schedule
 * of payments.
 */
package com.yandex.pay.inapps.core.network.models.split

import com.yandex.pay.inapps.core.network.models.api.CurrencyCodeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SplitPlansRequestDto(
    @SerialName("merchant_id") val merchantId: String,
    @SerialName("currency_code") val currencyCode: CurrencyCodeDto,
    @SerialName("order_amount") val orderAmount: String,
)

/**
 * A missing default_plan_constructor or promo_id key decodes as null, while every other field must
 * be present.
 */
@Serializable
internal data class SplitPlansResponseDto(
    val plans: List<SplitPlanDto>,
    @SerialName("default_plan_constructor") val defaultPlanConstructor: String? = null,
) {
    @Serializable
    data class SplitPlanDto(
        val constructor: String,
        @SerialName("is_first_pay_required") val isFirstPayRequired: Boolean,
        val months: Int,
        @SerialName("promo_id") val promoId: String? = null,
        val fee: String,
        val loan: String,
        val payments: List<PaymentDto>,
    )

    /** datetime is ISO 8601 with an offset, e.g. "2026-01-15T00:00:00+03:00". */
    @Serializable
    data class PaymentDto(val amount: String, val datetime: String, val status: String)
}
