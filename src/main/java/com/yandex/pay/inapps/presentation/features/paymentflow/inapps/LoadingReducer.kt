/*
 * Locks the payment screen while work runs: the pay button shows a spinner, the avatar is hidden,
 * and the carousel and touch flags are turned off.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

internal object LoadingReducer : (StateContext<InappsPaymentState>) -> InappsPaymentState {

    /**
     * Sets every field InitialReducer sets, to false or LOADING, so the two can be applied in
     * turn. A null avatar stays null.
     */
    override fun invoke(reducer: StateContext<InappsPaymentState>): InappsPaymentState = with(reducer) {
        state.copy(
            payButtonState = state.payButtonState.copy(state = MainButtonStateView.State.LOADING),
            screenTouched = false,
            payButtonTouched = false,
            userAvatarStateView = state.userAvatarStateView?.copy(visible = false),
            userPaymentMethodsCarouselState = state.userPaymentMethodsCarouselState.copy(
                isEnabled = false
            ),
            carouselTouched = false,
            dismissBottomSheetDialog = false
        )
    }
}
