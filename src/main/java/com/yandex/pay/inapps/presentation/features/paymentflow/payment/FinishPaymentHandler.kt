/*
 * Ends the session through the fullscreen router with a result. Callers either pass one or let it
 * fall back.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.payment

import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository
import javax.inject.Inject

/** Leaves the library: with no result given, the one the payment saved, or Cancelled. */
internal class FinishPaymentHandler @Inject constructor(
    private val router: FullscreenRouter,
    private val paymentResultRepository: IPaymentResultRepository,
) {
    /**
     * The default is evaluated on each call. With nothing saved in the repository, finish() sends
     * YPayResult.Cancelled.
     */
    fun finish(result: YPayResult = paymentResultRepository.get() ?: YPayResult.Cancelled) {
        router.finish(result)
    }
}
