/*
 * Converts domain SplitPlans into the SplitViewState used by the split view. Plans are split by
 * whether a first payment is required and then placed in SplitPlanContainers. Each plan is
 * converted together with its payments, and a first payment is marked when it is noticeably larger
 * than the second. The increased-payment tooltip is shown only when some root plan has such a
 * payment. The active constructor comes from the default plan constructor, or else from the first
 * plan.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.split

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.core.models.split.SplitPlan
import com.yandex.pay.inapps.base.core.models.split.SplitPlanPaymentStatus
import com.yandex.pay.inapps.base.core.models.split.SplitPlans
import com.yandex.pay.inapps.feature.splitview.model.ConstructorId
import com.yandex.pay.inapps.feature.splitview.model.PaymentIncreasedTooltipState
import com.yandex.pay.inapps.feature.splitview.model.PlansState
import com.yandex.pay.inapps.feature.splitview.model.SplitPayment
import com.yandex.pay.inapps.feature.splitview.model.SplitPlanContainer
import com.yandex.pay.inapps.feature.splitview.model.SplitStatus
import com.yandex.pay.inapps.feature.splitview.model.SplitViewState
import java.math.BigDecimal
import java.util.Currency

/**
 * A first payment counts as increased only when it exceeds the second by strictly more than this.
 * For example, 1510 against 1500 gives a difference of 10 and is not increased, while 1511 is.
 */
private const val INCREASED_PAYMENT_THRESHOLD = 10

@Suppress("LongParameterList")
public fun SplitPlans.toSplitViewState(
    paymentCurrencyCode: CurrencyCode,
    splitDiscount: BigDecimal?,
    paymentIncreasedTooltipState: PaymentIncreasedTooltipState,
    isEnabled: Boolean = false,
    showSwitch: Boolean = true,
    isUserUpgraded: Boolean = false,
    isPrepayment: Boolean = false,
): SplitViewState {
    // Currency.getInstance throws IllegalArgumentException if the string is not a known ISO 4217
    // code.
    val paymentCurrency = Currency.getInstance(paymentCurrencyCode.toString())

    val firstPaySplitPlans = mutableListOf<SplitPlan>()
    val splitPlans = mutableListOf<SplitPlan>()

    val planContainers = mutableListOf<SplitPlanContainer>()
    this.plans.forEach { splitPlan ->
        if (splitPlan.isFirstPayRequired) {
            firstPaySplitPlans.add(splitPlan)
        } else {
            splitPlans.add(splitPlan)
        }
    }

    // Plans are grouped only when both kinds exist. In that case there are two containers, the
    // first-pay group first, and each is rooted at its group's first plan with the rest as
    // subPlans. For example, [A(first), B, C(first)] gives (A, [C]) and (B, []). removeFirst
    // mutates each list, so map sees only the remaining plans.
    if (splitPlans.isNotEmpty() && firstPaySplitPlans.isNotEmpty()) {
        planContainers.add(
            SplitPlanContainer(
                rootSplitPlan = firstPaySplitPlans.removeFirst().parseSplitPlan(),
                subPlans = firstPaySplitPlans.map { it.parseSplitPlan() },
            )
        )

        planContainers.add(
            SplitPlanContainer(
                rootSplitPlan = splitPlans.removeFirst().parseSplitPlan(),
                subPlans = splitPlans.map { it.parseSplitPlan() },
            )
        )
    } else {
        // Otherwise every plan gets its own container with no subPlans. First-pay plans come
        // before the others, and input order is kept within each group.
        firstPaySplitPlans.forEach { firstPay ->
            planContainers.add(SplitPlanContainer(firstPay.parseSplitPlan()))
        }

        splitPlans.forEach { plan ->
            planContainers.add(SplitPlanContainer(plan.parseSplitPlan()))
        }
    }

    return SplitViewState(
        paymentCurrency = paymentCurrency,
        isEnabled = isEnabled,
        splitPlansState = PlansState(
            plans = planContainers,
            activeConstructorId = this@toSplitViewState.parseDefaultConstructor(),
            selectedConstructorId = null,
        ),
        splitDiscount = splitDiscount,
        isUserUpgraded = isUserUpgraded,
        isPrepayment = isPrepayment,
        showSwitch = showSwitch,
        paymentIncreasedTooltipState = paymentIncreasedTooltipState.copy(
            show = planContainers.hasIncreasedPayments(),
        ),
    )
}

/**
 * The default constructor wins when set. Otherwise the first plan in the original list is used,
 * not the first container. The result is null when there is neither a default nor any plan.
 */
private fun SplitPlans.parseDefaultConstructor(): ConstructorId? {
    return this.defaultPlanConstructor?.let { ConstructorId(it.value) } ?: run {
        this.plans.firstOrNull()?.constructorSplit?.let { ConstructorId(it.value) }
    }
}

private fun SplitPlan.parseSplitPlan(): com.yandex.pay.inapps.feature.splitview.model.SplitPlan {
    val isFirstPaymentIncreased = this.isFirstPaymentIncreased()
    return com.yandex.pay.inapps.feature.splitview.model.SplitPlan(
        constructorId = ConstructorId(this.constructorSplit.value),
        fee = this.annotation.fee,
        loan = this.annotation.loan,
        payments = this.payments.mapIndexed { index, payment ->
            SplitPayment(
                status = payment.status.toSplitStatus(),
                amount = payment.amount,
                datetime = payment.datetime,
                isIncreased = index == 0 && isFirstPaymentIncreased,
            )
        },
        isFirstPayRequired = this.isFirstPayRequired,
        termInMonths = this.months,
        promoId = this.promoId,
    )
}

private fun SplitPlan.isFirstPaymentIncreased(): Boolean {
    // This reads payments[0] and payments[1], so every plan parsed here needs at least two
    // payments. compareTo is used instead of equals so that BigDecimal scale does not affect the
    // result.
    return this.payments[0].amount.toBigDecimal().subtract(this.payments[1].amount.toBigDecimal())
        .compareTo(INCREASED_PAYMENT_THRESHOLD.toBigDecimal()) > 0
}

private fun List<SplitPlanContainer>.hasIncreasedPayments() =
    this.any { plan -> plan.rootSplitPlan.payments.any { it.isIncreased } }

private fun SplitPlanPaymentStatus.toSplitStatus(): SplitStatus {
    // The when has no else branch, so adding a SplitPlanPaymentStatus constant stops compilation
    // until it is mapped here.
    return when (this) {
        SplitPlanPaymentStatus.CANCELED -> SplitStatus.CANCELED
        SplitPlanPaymentStatus.COMING -> SplitStatus.COMING
        SplitPlanPaymentStatus.EXPECTED -> SplitStatus.EXPECTED
        SplitPlanPaymentStatus.FAILED -> SplitStatus.FAILED
        SplitPlanPaymentStatus.PAID -> SplitStatus.PAID
    }
}
