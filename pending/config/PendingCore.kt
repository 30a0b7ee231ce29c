// Temporary: the parts of core.finances and core.mvi that the remote config needs, until those
// areas land in this branch. Drop this folder (and its pom line) when they do.
package com.yandex.pay.inapps.core.finances

import java.math.BigDecimal

public class FinancialAmount(amount: String) {
    internal val amount: BigDecimal = BigDecimal(amount)
}
