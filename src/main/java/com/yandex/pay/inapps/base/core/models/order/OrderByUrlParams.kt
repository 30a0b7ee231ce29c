/*
 * Bundles the parameters for loading an order by URL, plus an inline DiscountSlug wrapper.
 * orderUuid is optional and defaults to null.
 */
package com.yandex.pay.inapps.base.core.models.order

import com.yandex.pay.inapps.core.auth.model.OAuthToken

/** Loads an order by its payment URL, for the signed-in user when [authToken] is given. */
internal data class OrderByUrlParams(
    val orderUrl: String,
    val authToken: OAuthToken?,
    val orderUuid: String? = null,
)

@JvmInline
internal value class DiscountSlug(val value: String)
