/*
 * Loads all of the user's contacts in one call to YPayApi.getUserContacts. It takes no input,
 * sends a request with no arguments, and converts every returned DTO with
 * UserContactConverter.reverse.
 */
package com.yandex.pay.inapps.base.network.usecases.contact

import com.yandex.pay.inapps.base.core.models.contacts.Contact
import com.yandex.pay.inapps.base.network.converters.UserContactConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.ContactsResponseDto
import com.yandex.pay.inapps.core.network.request.user.GetUserContactsRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers

import javax.inject.Inject

internal class BackendGetContactsUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val contactConverter: UserContactConverter,
    private val api: YPayApi,
) : BackendUseCase<Unit, GetUserContactsRequest, ContactsResponseDto, List<Contact>>(dispatchers) {

    /**
     * The Unit parameter is ignored, so each call builds the same argument-free request.
     */
    override fun transformRequest(params: Unit) = GetUserContactsRequest()

    override suspend fun performRequest(request: GetUserContactsRequest) =
        api.getUserContacts(request)

    /**
     * The order of the list is kept, and an empty contacts list gives an empty result.
     */
    override fun transformResponse(response: ContactsResponseDto): List<Contact> = response.contacts.map { contactConverter.reverse(it) }

}
