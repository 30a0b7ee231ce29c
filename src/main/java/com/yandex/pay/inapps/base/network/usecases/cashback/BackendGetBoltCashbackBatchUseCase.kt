/*
 * Fetches the cashback of every payment method for the current order in one request and turns the
 * reply into a CashbackBatch keyed by method id. The request is built only from the order's
 * payment URL and sent through YPayApi. The reply's items, Plus subscription and trial offer are
 * mapped into the domain model, marked as version 2.
 */
package com.yandex.pay.inapps.base.network.usecases.cashback

import com.yandex.pay.inapps.base.api.bolt.PaymentData.PaymentUrlFlowData
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.CashbackLimits
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner
import com.yandex.pay.inapps.base.core.models.cashback.PlusUserSubscribeInfo
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.cashback.CheckoutSheet
import com.yandex.pay.inapps.core.network.models.cashback.v2.CashbackBatchRequestDto
import com.yandex.pay.inapps.core.network.models.cashback.v2.CashbackBatchResponseDto
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import javax.inject.Inject

/** The cashback of every method of the current order at once (version 2). */
internal class BackendGetBoltCashbackBatchUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
    private val paymentUrlFlowData: PaymentUrlFlowData,
) : BackendUseCase<CashbackOwner, CashbackBatchRequestDto, CashbackBatchResponseDto, CashbackBatch>(dispatchers) {
    /**
     * The CashbackOwner is not read, so every call builds the same request from
     * paymentUrlFlowData.paymentUrl, always with usage set to true.
     */
    override fun transformRequest(params: CashbackOwner) =
        CashbackBatchRequestDto(checkoutSheet = CheckoutSheet(paymentUrlFlowData.paymentUrl), usage = true)

    /**
     * Any failure of the API call is not caught here and leaves this method as thrown.
     */
    override suspend fun performRequest(request: CashbackBatchRequestDto) = api.getCashbackBatch(request)

    /**
     * associateBy keeps the last item for each id, so two reply items that map to the same id
     * collapse into the later one, as two NEW_CARD entries would both become Card(null). A missing
     * user or offers block gives hasPlus and editable false, while trialAccepted stays null.
     */
    override fun transformResponse(response: CashbackBatchResponseDto) = CashbackBatch(
        items = response.items.map {
            // Three fixed ids map to their own cases, and any other string is taken as a card id.
            CashbackBatchItem(
                id = when (it.id) {
                    "YABANK" -> CashbackBatchItem.Id.YaBank
                    "SBP" -> CashbackBatchItem.Id.Sbp
                    "NEW_CARD" -> CashbackBatchItem.Id.Card(null)
                    else -> CashbackBatchItem.Id.Card(it.id)
                },
                amount = it.amount,
                isYaBank = it.isYaBank,
                limits = it.cashbackLimits?.let { limits -> CashbackLimits(limits.spent, limits.spendingLimit) },
            )
        }.associateBy(CashbackBatchItem::id),
        isPlusUser = PlusUserSubscribeInfo(
            trialAccepted = response.offers?.minusTrial?.accepted,
            hasPlus = response.user?.hasPlus ?: false,
            editable = response.offers?.minusTrial?.editable ?: false,
        ),
        version = CashbackBatch.Version.V2,
    )
}
