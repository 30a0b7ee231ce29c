package com.yandex.pay.inapps.core.auth.model

/** An opaque OAuth token of the signed-in user. */
internal data class OAuthToken(val value: String)
