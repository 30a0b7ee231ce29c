package com.yandex.pay.inapps.core.finances.builders

import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.finances.exceptions.AmountException

/**
 * Parses decimal text; throws NumberFormatException for other text.
 */
@Throws(AmountException.NegativeAmount::class)
public fun String.toFinancialAmount(): FinancialAmount = FinancialAmount(this)
