/*
 * Backs the payment success screen. Its initial state is built from the success data that the
 * route put into the SavedStateHandle under PaymentDestination.SUCCESS_ARG_KEY, and that data
 * becomes the amount title. Each resume asks the screen to play the success animation. Back ends
 * the flow with a success result through FinishPaymentHandler instead of navigating.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.success

import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentDestination
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import java.util.Locale

/** The paid amount, shown with the success animation; back hands the merchant the outcome. */
internal class PaymentResultSuccessViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    storeConfig: StoreConfig,
    router: FullscreenRouter,
    private val finishPaymentHandler: FinishPaymentHandler,
) : BaseViewModel<PaymentResultSuccessState, PaymentResultSuccessSideEffect>(
    initialState = savedStateHandle.get<PaymentResultSuccessData>(PaymentDestination.SUCCESS_ARG_KEY).toState(),
    storeConfig = storeConfig,
    router = router,
) {
    /**
     * Runs on every resume, so coming back to the screen plays the animation again.
     */
    fun onResume() {
        intent { sideEffect(PaymentResultSuccessSideEffect.ShowSuccessPaymentAnimation) }
    }

    override fun onBackPressed() {
        // Reports Success whatever the screen's state, and there is no router call here.
        finishPaymentHandler.finish(YPayResult.Success)
    }

    @AssistedFactory
    interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<PaymentResultSuccessViewModel>

    private companion object {
        /**
         * A missing argument, cart or total gives an empty title instead of failing. The amount is
         * formatted for the device's default locale, and the screen starts with no avatar state.
         */
        fun PaymentResultSuccessData?.toState() = PaymentResultSuccessState(
            textTitleAmount = this?.cart?.total?.toFormatted(Locale.getDefault(), currencyCode.name).orEmpty(),
            avatarState = null,
        )
    }
}
