/*
 * Drives the payment-failure result screen. On creation it reads the failure data passed through
 * the saved state and reports the screen to analytics. It then uses the transaction error code to
 * choose the content variant, texts and image. State changes go through the MVI store in intent
 * and reducer blocks provided by BaseViewModel. The main button reads the current content state to
 * decide between finishing the whole payment and only closing the bottom sheet so the user can try
 * again, while back always finishes. Three private exhaustive when extensions map each error code
 * to its resources.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.fail

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle

import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.base.metrica.events.EventUnreachedState
import com.yandex.pay.inapps.base.metrica.events.PayEvent
import com.yandex.pay.inapps.core.design.R
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.network.models.session.SessionId
import com.yandex.pay.inapps.core.strings.R as StringsR
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError.ErrorReasonCode.Code.*
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler
import com.yandex.pay.inapps.presentation.features.paymentflow.result.IResultActionHandler

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/**
 * The saved state handle comes from the assisted factory below, and every other dependency is
 * injected. The router is both handed to the base class and exposed as an override for
 * IResultActionHandler.
 */
internal class PaymentResultFailViewModel @AssistedInject constructor(
    @Assisted private val savedStateHandle: SavedStateHandle,
    storeConfig: StoreConfig,
    override val router: BottomSheetRouter,
    private val sessionId: SessionId,
    private val finishPaymentHandler: FinishPaymentHandler,
    private val metrica: Metrica,
    private val snackbarDataEmitter: SnackbarDataEmitter,
) : BaseViewModel<PaymentResultFailState, Unit>(
    initialState = PaymentResultFailState.DEFAULT_STATE,
    storeConfig = storeConfig,
    router = router,
), IResultActionHandler {

    init {
        // If nothing is stored under the key, this falls back to a plain error with no reason
        // code. The screen then keeps the default title, subtitle and image from DEFAULT_STATE
        // with the ERROR content state.
        val failData =
            savedStateHandle.get<PaymentResultFailData>(PAYMENT_RESULT_FAIL_ARG_KEY)
                ?: PaymentResultFailData(isError = true, errorReasonCode = null)

        // This event is sent on every construction, including the fallback and the wrong-state
        // path below.
        metrica.send(PayEvent.PaymentTransactionFailureScreenShown)

        initPaymentResultState(failData)
    }

    /**
     * Back always ends the payment flow whatever the content state, unlike the main button, which
     * only closes the sheet in the repeat case.
     */
    override fun onBackPressed() {
        finishPaymentHandler.finish()
    }

    private fun initPaymentResultState(failData: PaymentResultFailData) {
        intent {
            // Reaching this screen with isError false is logged as an unreachable state. The user
            // still gets the generic ERROR variant so the flow can be finished.
            if (!failData.isError) {
                metrica.send(EventUnreachedState.PaymentResultFailWrongState)
                metrica.reportLogicError("Unreachable finish fail payment state, but state is not fail")
                reducer {
                    state.copy(
                        contentState = PaymentResultFailState.ContentState.ERROR,
                        sessionId = sessionId.value,
                    )
                }
            } else {
                // canRepeatPayment is read through a safe call, so only an explicit true selects
                // REPEAT_PAYMENT_ERROR. A false value or a missing reason code both give ERROR.
                val contentState = when (failData.errorReasonCode?.canRepeatPayment) {
                    true -> PaymentResultFailState.ContentState.REPEAT_PAYMENT_ERROR
                    else -> PaymentResultFailState.ContentState.ERROR
                }
                reducer {
                    // Each resource falls back to the current state's value when the code is null.
                    // For example, a reason code without a code keeps DEFAULT_STATE's title,
                    // subtitle and image but still sets contentState and sessionId.
                    val code = failData.errorReasonCode?.code
                    state.copy(
                        contentState = contentState,
                        titleTextId = code?.toTitle() ?: state.titleTextId,
                        subtitleTextId = code?.toSubtitle() ?: state.subtitleTextId,
                        imageId = code?.getImage() ?: state.imageId,
                        sessionId = sessionId.value,
                    )
                }
            }
        }
    }

    override fun mainButtonClicked() {
        intent {
            // The decision reads the store's current value directly, so it sees whatever state was
            // last reduced. Content states other than these two ignore the click.
            when (this@PaymentResultFailViewModel.store.stateFlow.value.contentState) {
                PaymentResultFailState.ContentState.ERROR ->
                    finishPaymentHandler.finish()
                PaymentResultFailState.ContentState.REPEAT_PAYMENT_ERROR ->
                    router.closeBottomSheet()
                else -> Unit
            }
        }
    }

    /**
     * Only the confirmation snackbar is emitted here; the copying itself happens in the caller.
     */
    internal fun onErrorCodeCopied() {
        snackbarDataEmitter.emitSnackbarData(
            SnackbarEvent.Show(StringsR.string.ypay_payment_result_error_copy_code)
        )
    }

    @StringRes
    private fun TransactionError.ErrorReasonCode.Code.toTitle(): Int = when (this) {
        ORDER_EXPIRED_ERROR, ORDER_TTL_REACHED -> StringsR.string.ypay_payment_result_error_order_expired
        ORDER_NOT_FOUND_ERROR -> StringsR.string.ypay_payment_result_error_order_not_found
        REFUNDED, PARTIALLY_REFUNDED -> StringsR.string.ypay_payment_result_error_refunded
        NOT_ENOUGH_FUNDS -> StringsR.string.ypay_payment_result_error_not_enough_funds
        CARD_LIMIT_EXCEEDED -> StringsR.string.ypay_payment_result_error_card_limit_exceeded
        CARD_EXPIRED -> StringsR.string.ypay_payment_result_error_card_expired
        CARD_OPERATION_NOT_AVAILABLE -> StringsR.string.ypay_payment_result_error_card_operation_not_available
        TRANSACTION_ACQUIRING_ERROR,
        INVALID_CONFIRMATION_CODE,
        AUTHORIZATION_REJECT,
        THREEDS_ERROR,
        CLIENTS_BANK_REJECT -> StringsR.string.ypay_payment_result_error_transaction_aqcuiring_error
        PAYMENT_TIMEOUT,
        PROCESSING_TIMEOUT,
        INVALID_AMOUNT,
        RECEIPT_ERROR -> StringsR.string.ypay_payment_result_error_something_went_wrong
    }

    @StringRes
    private fun TransactionError.ErrorReasonCode.Code.toSubtitle(): Int = when (this) {
        ORDER_EXPIRED_ERROR, ORDER_TTL_REACHED -> StringsR.string.ypay_payment_result_error_order_expired_subtitle
        ORDER_NOT_FOUND_ERROR -> StringsR.string.ypay_payment_result_error_order_not_found_subtitle
        REFUNDED, PARTIALLY_REFUNDED -> StringsR.string.ypay_payment_result_error_refunded_subtitle
        NOT_ENOUGH_FUNDS -> StringsR.string.ypay_payment_result_error_not_enough_funds_subtitle
        CARD_LIMIT_EXCEEDED -> StringsR.string.ypay_payment_result_error_card_limit_exceeded_subtitle
        CARD_EXPIRED -> StringsR.string.ypay_payment_result_error_card_expired_subtitle
        CARD_OPERATION_NOT_AVAILABLE -> StringsR.string.ypay_payment_result_error_card_operation_not_available_subtitle
        TRANSACTION_ACQUIRING_ERROR,
        INVALID_CONFIRMATION_CODE,
        AUTHORIZATION_REJECT,
        THREEDS_ERROR,
        CLIENTS_BANK_REJECT -> StringsR.string.ypay_payment_result_error_transaction_aqcuiring_error_subtitle
        PAYMENT_TIMEOUT,
        PROCESSING_TIMEOUT,
        INVALID_AMOUNT,
        RECEIPT_ERROR -> StringsR.string.ypay_payment_result_error_something_went_wrong_subtitle
    }

    @DrawableRes
    private fun TransactionError.ErrorReasonCode.Code.getImage(): Int = when (this) {
        ORDER_EXPIRED_ERROR, ORDER_TTL_REACHED, CARD_EXPIRED -> R.drawable.ypay_img_alarm
        ORDER_NOT_FOUND_ERROR -> R.drawable.ypay_img_ufo
        REFUNDED, PARTIALLY_REFUNDED, TRANSACTION_ACQUIRING_ERROR, INVALID_CONFIRMATION_CODE,
        AUTHORIZATION_REJECT, THREEDS_ERROR,
        CLIENTS_BANK_REJECT, PAYMENT_TIMEOUT,
        PROCESSING_TIMEOUT, INVALID_AMOUNT,
        RECEIPT_ERROR, -> R.drawable.ypay_img_terminal
        NOT_ENOUGH_FUNDS, CARD_LIMIT_EXCEEDED -> R.drawable.ypay_img_coin
        CARD_OPERATION_NOT_AVAILABLE -> R.drawable.ypay_img_red_light
    }

    /**
     * Dagger generates this factory, and the caller supplies the SavedStateHandle at creation
     * time.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<PaymentResultFailViewModel>

    companion object {
        /**
         * The screen's arguments must store a PaymentResultFailData under this key for init to
         * read it.
         */
        const val PAYMENT_RESULT_FAIL_ARG_KEY = "payment_result_fail"
    }
}
