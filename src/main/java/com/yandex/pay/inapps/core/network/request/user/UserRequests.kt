/*
 * Requests for the signed-in user's own data: info, settings, payment methods, and creating,
 * reading, updating and deleting contacts. All are user calls, so they go with the session token.
 * The contact calls share one base path and append the contact id for single-item calls.
 */
package com.yandex.pay.inapps.core.network.request.user

import com.yandex.pay.inapps.core.network.common.RestMethod
import com.yandex.pay.inapps.core.network.models.ContactDto
import com.yandex.pay.inapps.core.network.models.CreateContactDto
import com.yandex.pay.inapps.core.network.models.contacts.ContactId
import com.yandex.pay.inapps.core.network.request.SimpleRequest
import com.yandex.pay.inapps.core.network.request.toJsonObject

/**
 * The base path of the contact calls; get, update and delete append /{id}.
 */
private const val CONTACTS = "api/v1/user/contacts"

internal class GetUserInfoRequest : SimpleRequest("get_user_info", "api/v1/user/info", isUserRequest = true)

internal class GetUserSettingsRequest : SimpleRequest("get_user_settings", "api/v1/user/settings", isUserRequest = true)

internal class GetUserPaymentMethodsRequest :
    SimpleRequest("get_user_payment_methods", "api/v1/user/payment-methods", isUserRequest = true)

internal class GetUserContactsRequest : SimpleRequest("get_user_contacts", CONTACTS, isUserRequest = true)

internal class GetUserContactRequest(id: ContactId) :
    SimpleRequest("get_user_contact", "$CONTACTS/${id.value}", isUserRequest = true)

internal class CreateUserContactRequest(contact: CreateContactDto) :
    SimpleRequest("create_user_contact", CONTACTS, RestMethod.POST, contact.toJsonObject(), true)

/**
 * The id comes from the DTO itself, and the whole contact, id included, is sent as the PUT body.
 */
internal class UpdateUserContactRequest(contact: ContactDto) :
    SimpleRequest("update_user_contact", "$CONTACTS/${contact.id.value}", RestMethod.PUT, contact.toJsonObject(), true)

internal class DeleteContactRequest(id: ContactId) :
    SimpleRequest("delete_user_contact", "$CONTACTS/${id.value}", RestMethod.DELETE, isUserRequest = true)
