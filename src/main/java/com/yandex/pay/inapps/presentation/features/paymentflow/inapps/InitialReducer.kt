/*
 * Switches the payment screen back to its interactive state: the pay button is enabled, the avatar
 * is shown, the carousel is enabled and every touched flag is true.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

internal object InitialReducer : (StateContext<InappsPaymentState>) -> InappsPaymentState {

    /**
     * Sets the same fields as LoadingReducer to the opposite values. A null userAvatarStateView
     * stays null because of the safe call. All other state is copied unchanged.
     */
    override fun invoke(reducer: StateContext<InappsPaymentState>): InappsPaymentState = with(reducer) {
        state.copy(
            payButtonState = state.payButtonState.copy(
                state = MainButtonStateView.State.ENABLED
            ),
            screenTouched = true,
            payButtonTouched = true,
            userAvatarStateView = state.userAvatarStateView?.copy(visible = true),
            userPaymentMethodsCarouselState = state.userPaymentMethodsCarouselState.copy(isEnabled = true),
            carouselTouched = true,
            dismissBottomSheetDialog = true
        )
    }
}
