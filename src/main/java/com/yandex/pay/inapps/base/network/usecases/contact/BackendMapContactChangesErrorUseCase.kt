/*
 * Turns any failure from contact creation or update into a ContactSubmitChangesState.Error with a
 * reason. Only a YPayApiException whose details are a ContactValidationError can give a specific
 * reason, based on its response status string. Every other case, including other Throwables,
 * becomes UNKNOWN, so map always returns an Error and never passes the exception on.
 */
package com.yandex.pay.inapps.base.network.usecases.contact

import com.yandex.pay.inapps.base.core.models.contacts.ContactSubmitChangesState.Error
import com.yandex.pay.inapps.core.mvi.usecases.converter.UseCaseErrorMapper
import com.yandex.pay.inapps.core.network.exceptions.NetworkException.YPayApiException
import com.yandex.pay.inapps.core.network.response.error.ContactValidationError

import javax.inject.Inject

class BackendMapContactChangesErrorUseCase @Inject constructor() : UseCaseErrorMapper<Error> {

    /**
     * Non-API failures, such as a plain IOException, skip the details check and go straight to
     * UNKNOWN.
     */
    override fun map(from: Throwable): Error = when (from) {
        is YPayApiException -> mapNetworkBadCodeError(from)
        else -> Error(Error.Reason.UNKNOWN)
    }

    private fun mapNetworkBadCodeError(error: YPayApiException): Error =
        when (val details = error.details) {
            is ContactValidationError -> getErrorReasonFrom(details)
            else -> Error.Reason.UNKNOWN
        }.let { Error(it) }

    private fun getErrorReasonFrom(error: ContactValidationError): Error.Reason =
        with(error.params.responseStatus) {
            // The match is exact on the string. For example, "mail_validation_error" gives
            // INVALID_EMAIL, while any other spelling or case falls to UNKNOWN.
            when (this) {
                MAIL_ERROR_STATUS -> Error.Reason.INVALID_EMAIL
                PHONE_ERROR_STATUS -> Error.Reason.INVALID_PHONE
                else -> Error.Reason.UNKNOWN
            }
        }

    /**
     * These strings must equal the backend's responseStatus values exactly, or validation errors
     * will show up as UNKNOWN.
     */
    private companion object {
        @Deprecated("Use Enum")
        private const val MAIL_ERROR_STATUS = "mail_validation_error"

        @Deprecated("Use Enum")
        private const val PHONE_ERROR_STATUS = "phone_validation_error"
    }

}
