package com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract

/** One-off actions of the one-time code screen. */
internal sealed interface CodeChallengeSideEffect {
    /** A wrong code has been shown: the field is emptied for the next try. */
    data object ClearCodeInput : CodeChallengeSideEffect

    /** The user leaves the challenge: the payment stops. */
    data object StopPayment : CodeChallengeSideEffect
}
