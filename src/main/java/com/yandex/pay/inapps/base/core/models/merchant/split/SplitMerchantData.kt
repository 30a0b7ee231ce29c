/*
 * Wraps the merchant's split id string in a data class.
 */
package com.yandex.pay.inapps.base.core.models.merchant.split

internal data class SplitMerchantData(val splitMerchantId: String)
