package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType

/**
 * Constructor values are passed unchanged to NotAuthorizedReducer.
 */
internal class ObserveAuthorizationIntent(
    private val model: InappsPaymentViewModel,
    private val payButtonTextTitle: String,
    private val anonymousMethods: Set<PaymentMethodType>,
    private val titleAmount: String,
    private val containerCartText: String,
    private val isContainerVisible: Boolean,
) {
    suspend operator fun invoke(
        ctx: IntentContext<InappsPaymentState, InappsPaymentSideEffect>,
    ) {
        // Only NotAuthorizedReducer is applied, so this intent never yields the state with
        // an avatar, auto-pay or saved methods.
        ctx.reducer(
            NotAuthorizedReducer(
                model = model,
                payButtonTextTitle = payButtonTextTitle,
                anonymousMethods = anonymousMethods,
                titleAmount = titleAmount,
                containerCartText = containerCartText,
                isContainerVisible = isContainerVisible
            )
        )
    }
}
