/*
 * Holds the receipt contact and validates it each time validationStatus is read.
 */
package com.yandex.pay.inapps.base.core.models.contacts

import android.util.Patterns

/** The contact that the user's receipts go to. */
internal data class BillingContact(
    val email: String?,
    val phone: String?,
) {
    /**
     * A null field is skipped and yields null, and a blank one is EMPTY. Any other value is
     * INVALID unless the platform pattern matches, e.g. "a@b" fails the email pattern because it
     * has no dotted domain.
     */
    val validationStatus: ValidationStatus
        get() = ValidationStatus(
            email = email?.let { if (it.isBlank()) FailedReason.EMPTY else FailedReason.INVALID.takeUnless { _ -> Patterns.EMAIL_ADDRESS.matcher(it).matches() } },
            phone = phone?.let { if (it.isBlank()) FailedReason.EMPTY else FailedReason.INVALID.takeUnless { _ -> Patterns.PHONE.matcher(it).matches() } },
        )

    /** Why each given field fails, null for a field that is fine. */
    data class ValidationStatus(val email: FailedReason?, val phone: FailedReason?) {
        // A field that is null, whether valid or never given, doesn't count as an error.
        fun isError(): Boolean = email != null || phone != null
    }
}
