package com.yandex.pay.inapps.core.network.models.session

/** The id of the current library session, shown for support. */
internal data class SessionId(val value: String)
