/*
 * Both effects are data objects without fields, so each emission of one equals any other emission
 * of it.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.newcard

/** One-off actions of the new card screen. */
sealed interface NewCardChallengeSideEffect {
    /** Back from the number step: the payment stops. */
    data object StopPaymentProcess : NewCardChallengeSideEffect

    data object CloseKeyboard : NewCardChallengeSideEffect
}
