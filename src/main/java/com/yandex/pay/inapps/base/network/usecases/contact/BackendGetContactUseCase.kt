/*
 * Fetches a single contact by ContactId through YPayApi.getUserContact. The id is wrapped into a
 * GetUserContactRequest, and the ContactDto that comes back is turned into the domain Contact by
 * UserContactConverter.reverse.
 */
package com.yandex.pay.inapps.base.network.usecases.contact

import com.yandex.pay.inapps.base.core.models.contacts.Contact
import com.yandex.pay.inapps.base.network.converters.UserContactConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.ContactDto
import com.yandex.pay.inapps.core.network.models.contacts.ContactId
import com.yandex.pay.inapps.core.network.request.user.GetUserContactRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetContactUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val contactConverter: UserContactConverter,
    private val api: YPayApi,
) : BackendUseCase<ContactId, GetUserContactRequest, ContactDto, Contact>(dispatchers) {

    /**
     * The id goes into the request unchanged, with no checks or normalisation.
     */
    override fun transformRequest(params: ContactId) = GetUserContactRequest(params)

    override suspend fun performRequest(request: GetUserContactRequest) =
        api.getUserContact(request)

    /**
     * The response is the bare ContactDto, so it goes straight to the converter. The create and
     * update use cases instead unwrap a wrapper.
     */
    override fun transformResponse(response: ContactDto): Contact = contactConverter.reverse(response)

}
