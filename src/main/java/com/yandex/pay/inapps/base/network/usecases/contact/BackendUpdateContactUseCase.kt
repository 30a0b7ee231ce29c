/*
 * Saves changes to an existing contact. The domain Contact is turned into a DTO with
 * UserContactConverter.convert, sent through YPayApi.updateContact, and the same converter's
 * reverse turns the returned contact back. Because convert and reverse share one converter, the
 * sent and returned shapes stay consistent.
 */
package com.yandex.pay.inapps.base.network.usecases.contact

import com.yandex.pay.inapps.base.core.models.contacts.Contact
import com.yandex.pay.inapps.base.network.converters.UserContactConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.ContactsUpdateResponseDto
import com.yandex.pay.inapps.core.network.request.user.UpdateUserContactRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendUpdateContactUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val contactConverter: UserContactConverter,
    private val api: YPayApi,
) : BackendUseCase<Contact, UpdateUserContactRequest, ContactsUpdateResponseDto, Contact>(dispatchers) {

    /**
     * Unlike create, no nullIfEmpty or phone normalisation is done here. Fields go through exactly
     * as the converter maps them.
     */
    override fun transformRequest(params: Contact) = UpdateUserContactRequest(contactConverter.convert(params))

    override suspend fun performRequest(request: UpdateUserContactRequest) =
        api.updateContact(request)

    /**
     * The result is built from the server's copy of the contact, not from the input, so any values
     * the backend changes are the ones that come back.
     */
    override fun transformResponse(response: ContactsUpdateResponseDto): Contact = contactConverter.reverse(response.contact)

}
