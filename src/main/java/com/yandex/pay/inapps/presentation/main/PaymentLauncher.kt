/*
 * Gives fragments access to the activity's payment view model. requirePaymentLauncher throws if
 * the fragment is not inside YPayActivity, so callers either get a launcher or fail immediately.
 */
package com.yandex.pay.inapps.presentation.main

import androidx.fragment.app.Fragment
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.presentation.activity.YPayActivity

/** Starts and stops the payment of the activity's [GlobalPaymentViewModel]. */
internal class PaymentLauncher(private val viewModel: GlobalPaymentViewModel) {
    /** The screens that launch offer no Plus trial toggle: none is accepted. */
    fun launchPayment(method: PaymentInteractor.Method, paymentUrl: String) =
        viewModel.launchPayment(method, PaymentInteractor.PlusTrial(isToggleAccepted = null), paymentUrl)

    /**
     * Stops the payment through the same view model that launched it.
     */
    fun stopPayment() {
        viewModel.stopPayment()
    }
}

/** The payment launcher of the activity hosting this fragment. */
internal fun Fragment.requirePaymentLauncher(): PaymentLauncher =
    (requireActivity() as? YPayActivity)?.paymentLauncher
        ?: throw IllegalStateException("Fragment $this is not hosted by the payment activity")
