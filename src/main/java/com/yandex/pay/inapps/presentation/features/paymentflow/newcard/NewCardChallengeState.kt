/*
 * Holds the immutable UI state for entering a new card: the card input state, the main button
 * state, the card-binding option flags, and whether the payment flow has finished.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

import com.yandex.pay.inapps.base.presentation.views.cardbinding.CardInputViewV2
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

data class NewCardChallengeState(
    val cardInputState: CardInputViewV2.State,
    val mainButtonState: MainButtonStateView,
    val isCardBindingVisible: Boolean,
    val isCardBindingChecked: Boolean,
    val isCardBindingEnabled: Boolean,
    val isPaymentFlowFinished: Boolean = false,
) {
    companion object {
        /**
         * Starting state with the binding option hidden and unchecked but enabled, and the flow
         * not yet finished.
         */
        fun default(): NewCardChallengeState = NewCardChallengeState(
            cardInputState = CardInputViewV2.State.default(),
            mainButtonState = MainButtonStateView.default(),
            isCardBindingVisible = false,
            isCardBindingChecked = false,
            isCardBindingEnabled = true
        )
    }
}
