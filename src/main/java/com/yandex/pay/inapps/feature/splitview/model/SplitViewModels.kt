/*
 * Value types that describe split payment plans for display. SplitViewState wraps the currency,
 * flags and a PlansState. PlansState groups plans into containers of a root plan with optional
 * sub-plans, and marks the active and selected plans by ConstructorId. Each plan carries its
 * schedule of SplitPayment entries.
 */
package com.yandex.pay.inapps.feature.splitview.model

import android.os.Parcelable
import com.yandex.pay.inapps.core.finances.FinancialAmount
import java.math.BigDecimal
import java.util.Currency
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A value class over the id string, made Parcelable so it can travel in a Bundle.
 */
@Parcelize
@JvmInline
public value class ConstructorId(public val value: String) : Parcelable

public enum class SplitStatus { CANCELED, COMING, EXPECTED, FAILED, PAID }

public data class SplitPayment(
    val status: SplitStatus,
    val amount: FinancialAmount,
    val datetime: Date,
    val isIncreased: Boolean,
)

/** Colours a plan is drawn with, by element name. */
public data class PaletteOverlay(val colorMap: Map<String, String>)

/**
 * fee and loan are kept as text, not numbers, and paletteOverlay defaults to none.
 */
public data class SplitPlan(
    val constructorId: ConstructorId,
    val fee: String,
    val loan: String,
    val payments: List<SplitPayment>,
    val isFirstPayRequired: Boolean,
    val termInMonths: Int,
    val promoId: String?,
    val paletteOverlay: PaletteOverlay? = null,
)

/**
 * A container with no sub-plans holds only its root plan.
 */
public data class SplitPlanContainer(
    val rootSplitPlan: SplitPlan,
    val subPlans: List<SplitPlan> = emptyList(),
)

public data class PlansState(
    val plans: List<SplitPlanContainer>,
    val activeConstructorId: ConstructorId?,
    val selectedConstructorId: ConstructorId?,
)

public data class PaymentIncreasedTooltipState(val show: Boolean)

public data class SplitViewState(
    val paymentCurrency: Currency,
    val isEnabled: Boolean,
    val splitPlansState: PlansState,
    val splitDiscount: BigDecimal?,
    val isUserUpgraded: Boolean,
    val isPrepayment: Boolean,
    val showSwitch: Boolean,
    val paymentIncreasedTooltipState: PaymentIncreasedTooltipState,
)
