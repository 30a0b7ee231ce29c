/*
 * Deletes a contact by its ContactId through YPayApi.deleteContact. The request only wraps the id,
 * and the call neither needs nor returns any response data.
 */
package com.yandex.pay.inapps.base.network.usecases.contact

import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.contacts.ContactId
import com.yandex.pay.inapps.core.network.request.user.DeleteContactRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendDeleteContactUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val api: YPayApi,
) : BackendUseCase<ContactId, DeleteContactRequest, Unit, Unit>(dispatchers) {

    override fun transformRequest(params: ContactId) = DeleteContactRequest(params)

    override suspend fun performRequest(request: DeleteContactRequest) = api.deleteContact(request)

    /**
     * The Unit response maps to Unit, so a caller learns only whether the call finished or failed.
     */
    override fun transformResponse(response: Unit) {}

}
