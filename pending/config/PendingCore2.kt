// Temporary, see PendingCore.kt.
package com.yandex.pay.inapps.core.finances.builders

import com.yandex.pay.inapps.core.finances.FinancialAmount

public fun String.toFinancialAmount(): FinancialAmount = FinancialAmount(this)
