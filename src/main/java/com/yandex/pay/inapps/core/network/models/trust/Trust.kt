/*
 * Gives the card-binding service its fixed service token, wrapped in a value class so it is not
 * mixed up with other strings.
 */
package com.yandex.pay.inapps.core.network.models.trust

import javax.inject.Inject

@JvmInline
internal value class ServiceToken(val value: String)

/** The card-binding service settings of the backend the session talks to. */
internal class TrustEnvironment @Inject constructor() {
    fun getServiceToken(): ServiceToken = ServiceToken(SERVICE_TOKEN)

    private companion object {
        const val SERVICE_TOKEN = "ypay_inapps"
    }
}
