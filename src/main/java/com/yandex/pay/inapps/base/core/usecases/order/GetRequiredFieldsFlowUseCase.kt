/*
 * Requests the order for the session's payment URL again on each authorization change and emits
 * its required fields.
 */
package com.yandex.pay.inapps.base.core.usecases.order

import com.yandex.pay.inapps.base.api.bolt.PaymentData.PaymentUrlFlowData
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.models.renderdetails.RequiredFields
import com.yandex.pay.inapps.core.auth.model.AuthorizationState
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.mvi.usecases.FlowUseCase
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/** The billing fields the session's order asks for, as loaded for the current user. */
internal class GetRequiredFieldsFlowUseCase @Inject constructor(
    private val authFacade: IAuthFacade,
    private val orderDetailsRepository: OrderDetailsRepository,
    private val paymentUrlFlowData: PaymentUrlFlowData,
) : FlowUseCase<RequiredFields>() {
    override fun run(): Flow<RequiredFields> = authFacade.authorizationState.mapNotNull { state ->
        val token = (state as? AuthorizationState.Authorized)?.token
        // mapNotNull skips a state whose load awaitOrNull turns into null or whose order has no
        // requiredFields, so nothing is emitted for that state.
        orderDetailsRepository.getData(OrderByUrlParams(orderUrl = paymentUrlFlowData.paymentUrl, authToken = token))
            .awaitOrNull()?.requiredFields
    }
}
