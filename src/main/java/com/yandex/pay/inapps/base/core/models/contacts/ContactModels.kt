/*
 * Defines the contact as stored in the account and as typed by the user, the outcome of submitting
 * contact changes, and the field and failure enums used by validation.
 */
package com.yandex.pay.inapps.base.core.models.contacts

/** A contact stored in the user's account. */
internal data class Contact(
    val id: String,
    val name: String?,
    val surname: String?,
    val phone: String?,
    val email: String?,
)

/** Contact fields as the user typed them. */
internal data class ContactData(
    val name: String?,
    val surname: String?,
    val phone: String?,
    val email: String?,
)

/** The outcome of a contact create or update. */
sealed class ContactSubmitChangesState {
    data class Error(val reason: Reason) : ContactSubmitChangesState() {
        /**
         * The reason names the field that failed, with UNKNOWN for anything else.
         */
        enum class Reason { UNKNOWN, INVALID_EMAIL, INVALID_PHONE }
    }
}

enum class Field { NAME, EMAIL, PHONE }

/**
 * BillingContact sets EMPTY for blank input and INVALID for text that fails its pattern.
 */
internal enum class FailedReason { EMPTY, INVALID }
