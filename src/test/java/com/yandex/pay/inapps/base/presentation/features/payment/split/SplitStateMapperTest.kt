/*
 * Checks how toSplitViewState turns split plans into containers, picks the active plan and marks
 * an increased first payment. Plans come from a helper where each amount is one payment, so the
 * number of amounts is the number of months.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.split

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.core.models.split.SplitPlan
import com.yandex.pay.inapps.base.core.models.split.SplitPlanConstructor
import com.yandex.pay.inapps.base.core.models.split.SplitPlanPaymentStatus
import com.yandex.pay.inapps.base.core.models.split.SplitPlans
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.feature.splitview.model.ConstructorId
import com.yandex.pay.inapps.feature.splitview.model.PaymentIncreasedTooltipState
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test

class SplitStateMapperTest {
    /**
     * All payments are expected at the epoch with a fixed annotation, so only the id, the
     * first-pay flag and the amounts vary.
     */
    private fun plan(id: String, firstPay: Boolean, vararg amounts: String) = SplitPlan(
        SplitPlanConstructor(id), firstPay, months = amounts.size, promoId = null, annotation = SplitPlan.Annotation("0", "400"),
        payments = amounts.map { SplitPlan.Payment(FinancialAmount(it), Date(0), SplitPlanPaymentStatus.EXPECTED) },
    )

    /**
     * The tooltip goes in hidden, so a shown tooltip in the result comes from the plans.
     */
    private fun SplitPlans.map() = toSplitViewState(CurrencyCode.RUB, null, PaymentIncreasedTooltipState(show = false))

    @Test
    fun withBothKindsFirstPayPlansMakeTheFirstContainerAndTheFirstPlanInOrderIsActive() {
        // Input order a, b, c, d; b and d have the first-pay flag.
        val state = SplitPlans(
            listOf(plan("a", false, "100", "100"), plan("b", true, "100", "100"), plan("c", false, "50", "50"), plan("d", true, "25", "25")),
            defaultPlanConstructor = null,
        ).map()

        val containers = state.splitPlansState.plans.map { c -> (listOf(c.rootSplitPlan) + c.subPlans).map { it.constructorId.value } }
        // First-pay plans b and d make the first container, the rest the second, each in input
        // order.
        assertEquals(listOf(listOf("b", "d"), listOf("a", "c")), containers)
        // With no default constructor the active plan is the first in input order, a, not the
        // first container's root.
        assertEquals(ConstructorId("a"), state.splitPlansState.activeConstructorId)
    }

    @Test
    fun onlyAFirstPaymentMoreThanTenAboveTheSecondCountsAsIncreased() {
        // x pays 120 then 100, 20 above; y pays 110 then 100, exactly 10 above, which does not
        // count.
        val state = SplitPlans(listOf(plan("x", true, "120", "100"), plan("y", true, "110", "100")), SplitPlanConstructor("y")).map()

        assertEquals(listOf(true, false), state.splitPlansState.plans.map { it.rootSplitPlan.payments[0].isIncreased })
        // One increased plan is enough to show the tooltip, even though y is active.
        assertEquals(true, state.paymentIncreasedTooltipState.show)
        // The default constructor picks the active plan.
        assertEquals(ConstructorId("y"), state.splitPlansState.activeConstructorId)
        // With only y nothing is increased, so the tooltip stays hidden.
        assertEquals(false, SplitPlans(listOf(plan("y", true, "110", "100")), null).map().paymentIncreasedTooltipState.show)
    }
}
