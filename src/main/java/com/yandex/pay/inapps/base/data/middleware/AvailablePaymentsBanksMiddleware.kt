/*
 * Each trigger refreshes the session's SBP bank state: Loading first, then Data or Error, with
 * logos loading alongside the banks.
 */
package com.yandex.pay.inapps.base.data.middleware

import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank
import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository
import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository.State
import com.yandex.pay.inapps.base.network.usecases.banks.BackendGetAvailablePaymentsBanksUseCase
import com.yandex.pay.inapps.base.network.usecases.cards.BackendGetBankLogosUseCase
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/** Loads the SBP banks and their logos into [AvailablePaymentsBanksRepository]. */
internal class AvailablePaymentsBanksMiddleware @Inject constructor(
    private val scopes: CoroutineScopes,
    private val repository: AvailablePaymentsBanksRepository,
    private val getBanks: BackendGetAvailablePaymentsBanksUseCase,
    private val getLogos: BackendGetBankLogosUseCase,
) {
    /**
     * Every call starts a new job in the app scope; two overlapping calls both write the state,
     * and the later write wins.
     */
    fun triggerUpdate(): Job = scopes.appScope.launch {
        repository.mutableState.value = State.Loading
        // A logo failure becomes an empty map, so banks then have no logo rather than the update
        // failing.
        val logos = async { getLogos.execute().getOrDefault(emptyMap()) }
        // A bank failure gives Error without awaiting the logos; popular ids that match no loaded
        // bank are dropped.
        repository.mutableState.value = getBanks.execute().fold(
            onSuccess = { data ->
                val banks = data.availableBanks.map {
                    // The circle logo is preferred, and the short logo is used when it is missing.
                    AvailablePaymentsBank(it, logos.await()[it.memberId]?.circleLogo ?: logos.await()[it.memberId]?.shortLogo)
                }
                val popular = data.popularMemberIds.mapNotNull { id -> banks.find { it.data.memberId == id.value } }
                State.Data(banks.toSet(), popular.toSet())
            },
            onFailure = { State.Error },
        )
    }
}
