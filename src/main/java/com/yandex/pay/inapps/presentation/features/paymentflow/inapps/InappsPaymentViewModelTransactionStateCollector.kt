/*
 * Maps transaction states to payment-screen reactions. The early states reduce the screen to
 * loading or its initial form through the view model. A billing email request opens the billing
 * contact screen, and a new SBP token request opens bank selection for its QR URL in a bottom
 * sheet. Any other state is ignored.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.openBottomSheetWith
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature

import kotlinx.coroutines.flow.FlowCollector

internal class InappsPaymentViewModelTransactionStateCollector(
    private val viewModel: InappsPaymentViewModel,
    private val intentContext: IntentContext<InappsPaymentState, InappsPaymentSideEffect>,
) : FlowCollector<TransactionState> {

    override suspend fun emit(state: TransactionState) {
        when (state) {
            // Initial shows loading, while NotStarted restores the initial screen; both reducers
            // go to the same intent context.
            TransactionState.Initial -> viewModel.reduceLoading(intentContext)

            TransactionState.NotStarted -> viewModel.reduceInitial(intentContext)

            is TransactionState.BillingEmailRequest -> {
                // Requires destinations to hold a PaymentFeature under its class key, since the
                // cast fails otherwise; the SBP branch relies on the same lookup.
                viewModel.router.navToLocalScreen(
                    (viewModel.destinations[PaymentFeature::class.java] as PaymentFeature)
                        .createBillingContactRoute()
                )
            }

            is TransactionState.NewSbpTokenRequest -> openBottomSheetWith(
                viewModel.router,
                viewModel.destinations,
                (viewModel.destinations[PaymentFeature::class.java] as PaymentFeature)
                    .createBankSelectionRoute(state.qrUrl)
            )

            else -> Unit
        }
    }
}
