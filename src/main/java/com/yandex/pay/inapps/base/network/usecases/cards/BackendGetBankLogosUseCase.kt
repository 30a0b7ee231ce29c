/*
 * Fetches bank logos from the pay API and turns each logo DTO into a domain BankLogo, keeping
 * every map key as it was. The request and the conversion are the two hooks that this use case
 * overrides from SimpleBackendUseCase, which is given the injected dispatchers.
 */
package com.yandex.pay.inapps.base.network.usecases.cards

import com.yandex.pay.inapps.base.core.models.cards.BankLogo
import com.yandex.pay.inapps.base.network.converters.BankLogosConverter
import com.yandex.pay.inapps.core.mvi.usecases.SimpleBackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.BankLogoDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetBankLogosUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val bankLogosConverter: BankLogosConverter,
    private val api: YPayApi,
) :
    SimpleBackendUseCase<Map<String, BankLogoDto>, Map<String, BankLogo>>(dispatchers) {

    override suspend fun performRequest(): Result<Map<String, BankLogoDto>> {
        return api.getBankLogos()
    }

    /**
     * Each entry is converted on its own. The keys come straight from the response map, so they
     * stay unique, and an empty response gives an empty map.
     */
    override fun transformResponse(response: Map<String, BankLogoDto>): Map<String, BankLogo> {
        return response
            .map { (key, value) ->
                key to bankLogosConverter.convert(value)
            }
            .toMap()
    }
}
