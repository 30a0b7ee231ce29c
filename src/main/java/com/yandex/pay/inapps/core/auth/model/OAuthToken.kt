package com.yandex.pay.inapps.core.auth.model

/** An opaque OAuth token of the signed-in user. */
public data class OAuthToken(val value: String)
