package com.yandex.pay.inapps.presentation.features.paymentflow.newcard.models

import android.os.Parcelable
import com.yandex.pay.inapps.core.finances.FinancialAmount
import kotlinx.parcelize.Parcelize

/** The new-card screen's arguments, from the transaction's card data request. */
@Parcelize
internal data class NewCardChallengeArgs(
    val purchaseToken: String,
    val isCardBindingAvailable: Boolean,
    val orderAmount: FinancialAmount,
    val currencyCode: String,
) : Parcelable
