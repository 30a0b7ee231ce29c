/*
 * Drives the one-time code screen as an MVI store: state changes go through reducer inside intent,
 * and one-off actions go through sideEffect. The operation id is taken once from the payment's
 * transaction state and passed to every API call; without it every call fails and the challenge
 * ends with WriteToSupport. The public entry points check the current state synchronously and
 * return early, so repeated taps or a code typed during a check start nothing. Every terminal
 * failure goes through fail, which also records it in TfaCodeChallengeFailedCache.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge

import com.yandex.pay.inapps.base.core.repositories.tfa.TfaCodeChallengeFailedCache
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.operation.OperationId
import com.yandex.pay.inapps.core.network.models.tfacodechallenge.prepayment.PrepaymentCheckTfaCodeRequestDto
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeChallengeSideEffect
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeChallengeState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeInputState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.MainButtonState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.RetryState
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.delay

/**
 * The one-time code of the payment's TFA challenge: a complete code is checked at once; a right one
 * lets the transaction go on to its result, a wrong one is shown and cleared while tries are left.
 * A new code can be asked for once the cooldown has run out. The challenge fails when no tries are
 * left or a call fails.
 */
internal class TfaCodeChallengeViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    paymentInteractor: PaymentInteractor,
    private val api: YPayApi,
    private val tfaCodeChallengeFailedCache: TfaCodeChallengeFailedCache,
) : BaseViewModel<CodeChallengeState, CodeChallengeSideEffect>(
    initialState = CodeChallengeState(
        codeInputState = CodeInputState.NORMAL,
        retryState = RetryState.Cooldown(RESEND_COOLDOWN_SECONDS),
        userNumber = (paymentInteractor.transactionState().value as? TransactionState.TfaCodeChallenge)?.phone,
        mainButtonState = MainButtonState.HIDDEN,
    ),
    storeConfig = storeConfig,
    router = router,
) {
    /** The challenge this screen was opened for; the transaction keeps it while it waits for the code. */
    private val operationId = (paymentInteractor.transactionState().value as? TransactionState.TfaCodeChallenge)
        ?.operationId?.let(::OperationId)

    /**
     * Read outside intent by the guards, so they see the state as it is at the moment of the call.
     */
    private val currentState get() = store.stateFlow.value

    /**
     * Starts counting down the initial Cooldown(30) as soon as the view model exists.
     */
    init {
        // The backend sent the first code when it raised the challenge.
        intent { countDown() }
    }

    override fun onBackPressed() = intent {
        sideEffect(CodeChallengeSideEffect.StopPayment)
        router.goBack()
    }

    fun checkCode(code: String) {
        // Example: "12345" is ignored. "123456" is also ignored while the field is LOADING, ERROR
        // or SUCCESS, so only one check runs at a time and a wrong code must first be reset by
        // onWrongCodeShown.
        if (code.length != CODE_LENGTH || currentState.codeInputState != CodeInputState.NORMAL) return
        intent {
            // LOADING is set before the call, and it is what the guard above sees until the answer
            // arrives.
            reducer { state.copy(codeInputState = CodeInputState.LOADING) }
            call { api.checkTfaCode(it, PrepaymentCheckTfaCodeRequestDto(code)) }.fold(
                onSuccess = { answer ->
                    when {
                        // The status is compared case-sensitively, and any other status is treated
                        // as a wrong code.
                        answer.status == STATUS_SUCCESS -> reducer {
                            // Unavailable hides the resend row and makes a running countDown stop
                            // at its next tick.
                            state.copy(codeInputState = CodeInputState.SUCCESS, retryState = RetryState.Unavailable)
                        }
                        // The screen reacts to ERROR and then calls onWrongCodeShown. With
                        // attemptsLeft at 0 the challenge fails with NoMoreTries instead.
                        answer.attemptsLeft > 0 -> reducer { state.copy(codeInputState = CodeInputState.ERROR) }
                        else -> fail(RetryState.NoMoreTries)
                    }
                },
                onFailure = { fail(RetryState.WriteToSupport) },
            )
        }
    }

    /** After the wrong code's shake: the field is emptied for another try, unless the challenge has failed. */
    fun onWrongCodeShown() {
        // RETURN is set only by fail, so a failed challenge keeps its ERROR field and accepts no
        // further input.
        if (currentState.mainButtonState == MainButtonState.RETURN) return
        intent {
            sideEffect(CodeChallengeSideEffect.ClearCodeInput)
            reducer { state.copy(codeInputState = CodeInputState.NORMAL) }
        }
    }

    fun resendVerificationCode() {
        // Only Available may resend; during Cooldown, ResendingCode or after a failure the tap
        // does nothing.
        if (currentState.retryState != RetryState.Available) return
        intent {
            // ResendingCode blocks repeat taps while the request is in flight.
            reducer { state.copy(retryState = RetryState.ResendingCode) }
            // On success the full cooldown starts again and is counted down within this same
            // intent.
            call { api.sendTfaCode(it) }.fold(
                onSuccess = {
                    reducer { state.copy(retryState = RetryState.Cooldown(RESEND_COOLDOWN_SECONDS)) }
                    countDown()
                },
                onFailure = { fail(RetryState.WriteToSupport) },
            )
        }
    }

    /** Counts the cooldown down a second at a time; it stops when the row has left the cooldown. */
    private suspend fun IntentContext<CodeChallengeState, CodeChallengeSideEffect>.countDown() {
        // Worked example: from Cooldown(30) the loop sets 29, 28 … 1 after each second and
        // Available after the thirtieth, so a new code can be requested 30 seconds after the
        // start.
        for (seconds in RESEND_COOLDOWN_SECONDS - 1 downTo 0) {
            delay(ONE_SECOND_MS)
            // The check comes after the delay, so a success or a failure ends this countdown
            // within a second.
            if (currentState.retryState !is RetryState.Cooldown) return
            reducer {
                state.copy(retryState = if (seconds == 0) RetryState.Available else RetryState.Cooldown(seconds))
            }
        }
    }

    private suspend fun IntentContext<CodeChallengeState, CodeChallengeSideEffect>.fail(retryState: RetryState) {
        // Nothing in this screen sets the flag back to false.
        tfaCodeChallengeFailedCache.set(true)
        reducer {
            // RETURN is the marker that onWrongCodeShown checks to keep the field in ERROR.
            state.copy(codeInputState = CodeInputState.ERROR, retryState = retryState, mainButtonState = MainButtonState.RETURN)
        }
    }

    /**
     * With no operation id the block is never called, and the caller's onFailure receives the
     * IllegalStateException.
     */
    private suspend fun <T> call(block: suspend (OperationId) -> Result<T>): Result<T> =
        operationId?.let { block(it) } ?: Result.failure(IllegalStateException("No TFA challenge in progress"))

    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<TfaCodeChallengeViewModel>

    companion object {
        // checkCode ignores a code of any other length.
        const val CODE_LENGTH = 6
        // Used both for the first cooldown and after each successful resend.
        const val RESEND_COOLDOWN_SECONDS = 30
        private const val ONE_SECOND_MS = 1000L
        private const val STATUS_SUCCESS = "SUCCESS"
    }
}
