/*
 * Holds the SBP bank load state as a StateFlow that starts at Initial.
 */
package com.yandex.pay.inapps.base.data.repositories.banks

import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The SBP bank list; AvailablePaymentsBanksMiddleware fills it. */
@SessionScope
internal class AvailablePaymentsBanksRepository @Inject constructor() {
    /**
     * Writable within the module so the middleware can set it; readers use stateFlow.
     */
    internal val mutableState = MutableStateFlow<State>(State.Initial)
    val stateFlow: StateFlow<State> = mutableState

    sealed class State {
        object Initial : State()
        object Loading : State()
        object Error : State()
        /**
         * Data holds all banks and the popular subset, both as sets.
         */
        data class Data(
            val banksSet: Set<AvailablePaymentsBank>,
            val popularBanksSet: Set<AvailablePaymentsBank>,
        ) : State()
    }
}
