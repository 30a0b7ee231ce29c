/*
 * State types of the code screen. The view model moves codeInputState from NORMAL to LOADING and
 * then to SUCCESS or ERROR, and moves the retry row between Cooldown and Available.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract

/** The one-time code screen: the code field, the "get a new code" row, the number the code went to and the return button. */
internal data class CodeChallengeState(
    val codeInputState: CodeInputState,
    val retryState: RetryState,
    val userNumber: String?,
    val mainButtonState: MainButtonState,
)

/**
 * Only NORMAL lets a code be checked.
 */
internal enum class CodeInputState { NORMAL, LOADING, ERROR, SUCCESS }

/**
 * RETURN appears only once the challenge has failed.
 */
internal enum class MainButtonState { HIDDEN, RETURN }

/** The "get a new code" row. */
internal sealed class RetryState {
    data object Unavailable : RetryState()

    /**
     * Seconds left before a new code can be requested.
     */
    data class Cooldown(val seconds: Int) : RetryState()

    data object Available : RetryState()

    data object NoMoreTries : RetryState()

    data object WriteToSupport : RetryState()

    data object ResendingCode : RetryState()
}
