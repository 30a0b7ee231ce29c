/*
 * Reducer made per event; it records the carousel item the user picked as the selected payment
 * method.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem

internal class PaymentMethodSelectedReducer(
    private val item: CarouselItem
) : (StateContext<InappsPaymentState>) -> InappsPaymentState {

    /**
     * Only selectedItem changes. The item is stored as given, even if it is the same item that was
     * already selected.
     */
    override fun invoke(reducer: StateContext<InappsPaymentState>): InappsPaymentState = with(reducer) {
        state.copy(
            userPaymentMethodsCarouselState = state.userPaymentMethodsCarouselState.copy(
                selectedItem = item
            )
        )
    }
}
