/*
 * Wraps a merchant id as a parameter object.
 */
package com.yandex.pay.inapps.base.core.models

import com.yandex.pay.inapps.base.api.MerchantId

internal data class PublicDataParams(val merchantId: MerchantId)
