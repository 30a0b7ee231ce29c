/*
 * Loads the cashback shown on the pay button for a merchant. MerchantData is unwrapped into a
 * MerchantDataDto and wrapped in a ButtonCashbackRequest for YPayApi.getButtonCashback. The string
 * value in the reply becomes percentage text in ButtonCashback.
 */
package com.yandex.pay.inapps.base.network.usecases.cashback

import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.core.models.cashback.ButtonCashback
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.MerchantDataDto
import com.yandex.pay.inapps.core.network.models.cashback.ButtonCashbackDto
import com.yandex.pay.inapps.core.network.request.cashback.ButtonCashbackRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetButtonCashbackUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
) : BackendUseCase<MerchantData, MerchantDataDto, ButtonCashbackDto, ButtonCashback>(dispatchers) {

    /**
     * The optional url stays null when absent, while id and name are always sent.
     */
    override fun transformRequest(params: MerchantData): MerchantDataDto {
        return MerchantDataDto(
            id = params.id.value,
            name = params.name.value,
            url = params.url?.value
        )
    }

    override suspend fun performRequest(request: MerchantDataDto): Result<ButtonCashbackDto> {
        return api.getButtonCashback(ButtonCashbackRequest(request) { it })
    }

    override fun transformResponse(response: ButtonCashbackDto): ButtonCashback {
        return ButtonCashback(response.value.toPercents())
    }

    private fun String?.toPercents(): String {
        val percents = this?.toDouble()?.times(100)?.takeIf {
            it > 0
        }?.let {
            String.format("%.1f", it)
                .replace(",", ".")
                .replace(".0", "")
        }
        return percents ?: "0"
    }
}
