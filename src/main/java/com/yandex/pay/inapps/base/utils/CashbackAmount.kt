/*
 * Turns cashback amounts held as text into whole points, and merges a newly loaded batch into a
 * cached one.
 */
package com.yandex.pay.inapps.base.utils

import com.yandex.pay.inapps.base.core.models.cashback.Cashback
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatch
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem

/** The amount as whole points: none, or an amount that is not a number, gives 0. */
internal fun CashbackBatchItem?.getIntAmountOrZero(): Int = this?.amount.toPointsOrZero()

/**
 * Same rule for a plain cashback.
 */
internal fun Cashback?.getIntAmountOrZero(): Int = this?.amount.toPointsOrZero()

/**
 * Null or unparsable text gives 0; toInt drops the fraction, so "12.9" gives 12.
 */
private fun String?.toPointsOrZero(): Int = this?.toBigDecimalOrNull()?.toInt() ?: 0

/** The new batch's items are added to the cached ones or replace them; its flags and version are taken. */
internal fun CashbackBatch.updateWithNewCashback(new: CashbackBatch): CashbackBatch = new.copy(items = items + new.items)
