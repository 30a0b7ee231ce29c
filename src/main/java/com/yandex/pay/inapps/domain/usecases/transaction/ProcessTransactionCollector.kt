/*
 * Serves as the FlowCollector that the transaction processors emit into. It fans each state out to
 * the metrics funnel and then to the interactor's internalTransactionState.
 */
package com.yandex.pay.inapps.domain.usecases.transaction

import com.yandex.pay.inapps.domain.usecases.transaction.metrics.PaymentProcessFunnel
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import kotlinx.coroutines.flow.FlowCollector

/** Hands each state of a run to the metrics funnel and to the interactor's shared state. */
internal class ProcessTransactionCollector(
    private val interactor: PaymentInteractorUrlFlow,
    private val funnel: PaymentProcessFunnel,
) : FlowCollector<TransactionState> {
    override suspend fun emit(value: TransactionState) {
        // Metrics go first, so a send that suspends or throws holds back or stops the state from
        // reaching the interactor.
        funnel.send(value)
        interactor.internalTransactionState.emit(value)
    }
}
