/*
 * Declares the two suspending steps of paying with a new card: first open a tokenization context,
 * then hand the tokenized card to the purchase. Each step returns a Result.
 */
package com.yandex.pay.inapps.domain.usecases.transaction.usecases

import com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment.SupplyPaymentDataParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.supplypayment.SupplyPaymentDataResponse
import com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization.InitPaymentTokenizationDataParams
import com.yandex.pay.inapps.domain.usecases.transaction.models.tokenization.InitPaymentTokenizationDataResponse

/** Opens the tokenization context of a purchase paid with a new card. */
internal interface InitVerificationUseCase {
    suspend fun execute(params: InitPaymentTokenizationDataParams): Result<InitPaymentTokenizationDataResponse>
}

/** Hands the tokenized new card to the purchase. */
internal interface SupplyPaymentDataUseCase {
    /**
     * A successful Result may still hold a FAIL or UNKNOWN status, so callers must check the
     * status as well.
     */
    suspend fun execute(params: SupplyPaymentDataParams): Result<SupplyPaymentDataResponse>
}
