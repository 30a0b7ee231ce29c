/*
 * Hosts the splash screen's view model. It allows the view model to navigate only while the
 * fragment is resumed.
 */
package com.yandex.pay.inapps.presentation.features.splashflow.splash

import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment

/** Shows a progress while the splash view model preloads the payment. */
internal class SplashFragment : BaseFragment<Unit, Unit>(R.layout.ypay_fragment_splash) {

    override val viewModel: SplashViewModel by injectedViewModel()

    override fun onResume() {
        super.onResume()
        // Navigation is allowed only after the fragment is fully resumed.
        viewModel.setNavigationAllowed(true)
    }

    override fun onPause() {
        // Navigation is turned off before super.onPause, the mirror image of onResume.
        viewModel.setNavigationAllowed(false)
        super.onPause()
    }
}
