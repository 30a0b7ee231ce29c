/*
 * Closes the error dialog when the screen is touched.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.core.mvi.components.StateContext

internal object ScreenTouchedReducer : (StateContext<InappsPaymentState>) -> InappsPaymentState {

    /**
     * Only errorDialog is cleared; all other state stays as it was.
     */
    override fun invoke(reducer: StateContext<InappsPaymentState>): InappsPaymentState = with(reducer) {
        state.copy(
            errorDialog = false
        )
    }
}
