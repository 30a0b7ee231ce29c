/*
 * Builds the request for creating a contact on the backend from user-entered ContactData and turns
 * the reply into a Contact. The three overrides are hooks of BackendUseCase, and its type
 * parameters chain them: ContactData becomes a CreateUserContactRequest, which goes to
 * YPayApi.createContact, and the ContactsUpdateResponseDto that comes back is read through the
 * shared UserContactConverter.
 */
package com.yandex.pay.inapps.base.network.usecases.contact

import com.yandex.pay.inapps.base.core.models.contacts.Contact
import com.yandex.pay.inapps.base.core.models.contacts.ContactData
import com.yandex.pay.inapps.base.network.converters.UserContactConverter
import com.yandex.pay.inapps.core.mvi.usecases.BackendUseCase
import com.yandex.pay.inapps.core.network.api.pay.YPayApi
import com.yandex.pay.inapps.core.network.models.ContactsUpdateResponseDto
import com.yandex.pay.inapps.core.network.models.CreateContactDto
import com.yandex.pay.inapps.core.network.request.user.CreateUserContactRequest
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.core.utils.ext.nullIfEmpty

import javax.inject.Inject

internal class BackendCreateContactUseCase @Inject constructor(
    dispatchers: CoroutineDispatchers,
    private val contactConverter: UserContactConverter,
    private val api: YPayApi,
) : BackendUseCase<ContactData, CreateUserContactRequest, ContactsUpdateResponseDto, Contact>(dispatchers) {

    /**
     * Each field goes through nullIfEmpty before it goes into the DTO, and the phone is also
     * normalised first.
     */
    override fun transformRequest(params: ContactData) = CreateUserContactRequest(
        contact = CreateContactDto(
            name = params.name.nullIfEmpty(),
            surname = params.surname.nullIfEmpty(),
            phone = params.phone?.toPhoneServerStyle().nullIfEmpty(),
            email = params.email.nullIfEmpty(),
        )
    )

    override suspend fun performRequest(request: CreateUserContactRequest) =
        api.createContact(request)

    /**
     * Only the contact carried inside the update response is converted, the same way the update
     * use case does it.
     */
    override fun transformResponse(response: ContactsUpdateResponseDto): Contact = contactConverter.reverse(response.contact)

    /**
     * trim drops whitespace at both ends, but replace removes only inner space characters, not
     * tabs. For example, " 1 2 3 " becomes "123".
     */
    private fun String.toPhoneServerStyle() = this.trim().replace(" ", "")

}
