/*
 * Consumes the payment's transaction states for GlobalPaymentViewModel. Success and Authorized
 * save a success result and open the success screen. Errors that end the payment save a failure,
 * and every error is passed on to the view model. The challenge states open their screens through
 * the PaymentFeature graph looked up in the view model's destinations.
 */
package com.yandex.pay.inapps.presentation.main

import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionError
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.toPaymentResultSuccessData
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns the states of the session's payment into screens: the challenges, and the result, which it
 * also keeps for the merchant. The payment form follows the other states itself.
 */
internal class TransactionStateCollector(
    private val viewModel: GlobalPaymentViewModel,
) : FlowCollector<TransactionState> {

    /**
     * Looked up on every access; the cast throws if no PaymentFeature is bound.
     */
    private val paymentFeature: PaymentFeature
        get() = viewModel.destinations[PaymentFeature::class.java] as PaymentFeature

    /**
     * States not listed here change nothing.
     */
    override suspend fun emit(value: TransactionState) {
        when (value) {
            is TransactionState.Success -> success(value.data)
            is TransactionState.Authorized -> success(value.data)
            is TransactionState.Error -> {
                val exception = value.exception
                // A dropped connection restarts and a repeatable decline lets the user pay again:
                // neither is the outcome yet.
                if (exception !is TransactionError.ErrorNetworkConnection &&
                    (exception as? TransactionError.ErrorReasonCode)?.canRepeatPayment != true
                ) {
                    // Worked example: an ErrorReasonCode that cannot repeat saves its reason
                    // code's name. Any other error saves its message, or "payment failed" if there
                    // is none.
                    val reason = (exception as? TransactionError.ErrorReasonCode)?.reasonCode?.name
                    viewModel.paymentResultRepository.save(YPayResult.Failure(reason ?: exception.message ?: "payment failed"))
                }
                // Called for every error, whether or not a result was saved.
                viewModel.transactionError(value)
            }
            is TransactionState.AddNewCardChallenge ->
                viewModel.router.navToScreen(paymentFeature.createNewCardRoute(with(viewModel) { value.toNewCardChallengeData() }))
            is TransactionState.TfaCodeChallenge -> viewModel.router.navToScreen(paymentFeature.createTfaCodeRoute())
            is TransactionState.ThreeDSChallenge -> viewModel.router.navToScreen(paymentFeature.create3dsRoute(value.url))
            else -> Unit
        }
    }

    /**
     * Authorized is treated the same as Success.
     */
    private fun success(data: TransactionState.TransactionData) {
        viewModel.paymentResultRepository.save(YPayResult.Success)
        // The result is saved before the screen opens, as a new root chain.
        viewModel.router.newRootChain(paymentFeature.createSuccessScreenRoute(data.toPaymentResultSuccessData()))
    }
}
