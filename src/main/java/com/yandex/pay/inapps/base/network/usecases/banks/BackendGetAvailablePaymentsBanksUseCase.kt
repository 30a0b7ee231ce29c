/*
 * Loads the list of banks available for payments from the pay API and converts it into domain
 * AvailableBanksData. The class fills in the two hooks of SimpleBackendUseCase, which is built
 * with the injected dispatchers: performRequest makes the call and transformResponse maps the DTO.
 */
package com.yandex.pay.inapps.base.network.usecases.banks

import com.yandex.pay.inapps.base.core.models.banks.AvailableBanksData
import com.yandex.pay.inapps.base.core.models.banks.AvailablePaymentsBank
import com.yandex.pay.inapps.core.mvi.usecases.SimpleBackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.banks.AvailableBankDto
import com.yandex.pay.inapps.core.network.models.banks.AvailableBankResponseDto
import com.yandex.pay.inapps.core.network.request.banks.AvailablePaymentsBanksRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject

internal class BackendGetAvailablePaymentsBanksUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val payApi: YPayApi
) : SimpleBackendUseCase<AvailableBankResponseDto, AvailableBanksData>(
    dispatchers = dispatchers
) {

    /**
     * The request carries no parameters. The API's Result is returned as is, with no retry or
     * error mapping here.
     */
    override suspend fun performRequest(): Result<AvailableBankResponseDto> = payApi.getAvailableBanks(
        request = AvailablePaymentsBanksRequest()
    )

    override fun transformResponse(
        response: AvailableBankResponseDto
    ): AvailableBanksData = with(response) {
        // Banks keep their response order.
        val availableBanks = banksList.map(::toDomain)
        // A local is not in scope in its own initializer, so the right side reads the response's
        // popularMemberIds. These ids are not checked against the bank list.
        val popularMemberIds = popularMemberIds.map { AvailablePaymentsBank.MemberId(it) }
        AvailableBanksData(availableBanks, popularMemberIds)
    }

    /**
     * Every field is copied. issuerBank is renamed to issuerName, and a null bankPackageName stays
     * null instead of becoming an empty PackageName.
     */
    private fun toDomain(
        bank: AvailableBankDto
    ): AvailablePaymentsBank.BankData = with(bank) {
        AvailablePaymentsBank.BankData(
            memberId = memberId,
            isTokenSubscribeSupported = isTokenSubscribeSupported,
            memberName = memberName,
            memberNameRus = memberNameRus,
            issuerName = issuerBank,
            urlTemplate = AvailablePaymentsBank.UrlTemplate(urlTemplate),
            androidPackage = bankPackageName?.let { AvailablePaymentsBank.PackageName(it) }
        )
    }
}
