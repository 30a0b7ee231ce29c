/*
 * Reads YPay.locale anew on every call rather than holding it.
 */
package com.yandex.pay.inapps.base.api.extensions

import com.yandex.pay.inapps.base.api.Locale
import com.yandex.pay.inapps.base.api.YPay

internal fun currentPayLocale(): Locale = YPay.locale
