/*
 * Shows the successful-payment screen. The fragment binds the shared payment-result layout and
 * redraws the title and optional avatar from each state the view model emits. When the view model
 * sends the success side effect, it plays an entrance animation on the logo and title. Each resume
 * is passed on to the view model after the base fragment's own resume.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.success

import android.view.animation.OvershootInterpolator
import androidx.core.view.isVisible
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.R as BaseR
import com.yandex.pay.inapps.base.databinding.YpayFragmentPaymentResultBinding
import com.yandex.pay.inapps.core.design.animations.ValueAnimationProperty
import com.yandex.pay.inapps.core.design.animations.valueAnimation
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding

internal class PaymentResultSuccessFragment : BaseFragment<PaymentResultSuccessState, PaymentResultSuccessSideEffect>(
    BaseR.layout.ypay_fragment_payment_result
) {
    private val binding by viewBinding(YpayFragmentPaymentResultBinding::bind)

    override val viewModel: PaymentResultSuccessViewModel by injectedViewModel(R.id.payment_graph)

    override fun render(state: PaymentResultSuccessState) {
        with(binding) {
            ypayInappsSuccessTextTitle.setText(state.textTitleAmount)
            // The avatar view is hidden when the state has none, and render is called only for a
            // non-null avatar, so any old avatar content just stays out of sight.
            ypayHeaderAvatar.isVisible = state.avatarState != null
            state.avatarState?.let { ypayHeaderAvatar.render(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun sideEffect(sideEffect: PaymentResultSuccessSideEffect) {
        when (sideEffect) {
            PaymentResultSuccessSideEffect.ShowSuccessPaymentAnimation -> {
                binding.ypayInappSuccessLogo.valueAnimation(ValueAnimationProperty.Alpha(0.0f, 1.0f))
                // Scale runs from 0 to 1 on both axes, and the overshoot interpolator carries it
                // briefly past 1 before it settles.
                binding.ypayInappSuccessLogo.valueAnimation(ValueAnimationProperty.ScaleX(0.0f, 1.0f), setInitialValue = true, interpolator = OvershootInterpolator())
                binding.ypayInappSuccessLogo.valueAnimation(ValueAnimationProperty.ScaleY(0.0f, 1.0f), setInitialValue = true, interpolator = OvershootInterpolator())
                binding.ypayInappsSuccessTextTitle.valueAnimation(ValueAnimationProperty.Alpha(0.0f, 1.0f))
                // The title fades in and slides up from 300 to 0. Only this call sets an explicit
                // duration.
                binding.ypayInappsSuccessTextTitle.valueAnimation(ValueAnimationProperty.TranslationY(SUCCESS_ANIMATION_Y_FROM, SUCCESS_ANIMATION_Y_TO), duration = SUCCESS_ANIMATION_DURATION, setInitialValue = true)
            }
            else -> Unit
        }
        // Every side effect, including the animation one, still goes on to the base class.
        super.sideEffect(sideEffect)
    }

    private companion object {
        const val SUCCESS_ANIMATION_DURATION = 400L

        const val SUCCESS_ANIMATION_Y_FROM = 300.0f

        const val SUCCESS_ANIMATION_Y_TO = 0.0f
    }
}
