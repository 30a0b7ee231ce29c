/*
 * Drives the two-factor code entry screen of the payment flow by drawing CodeChallengeState from
 * the view model and sending user actions back to it. Every edit of the code field goes to
 * checkCode, a tap on the retry area calls resendVerificationCode, and both the back and main
 * buttons call onBackPressed. render compares each part of the incoming state with the last drawn
 * one, held in currentState, and redraws only the parts that changed. Side effects either clear
 * the field or stop the payment through the payment launcher. When an error shake ends, the view
 * model is told through onWrongCodeShown.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.annotation.ColorRes
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.presentation.views.keyboard.Keyboard
import com.yandex.pay.inapps.core.design.extensions.isVisible
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.databinding.YpayFragmentTfaCodeChallengeBinding
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeChallengeSideEffect
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeChallengeState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeInputState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.MainButtonState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.RetryState
import com.yandex.pay.inapps.presentation.main.requirePaymentLauncher
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

internal class TfaCodeChallengeFragment :
    BaseFragment<CodeChallengeState, CodeChallengeSideEffect>(
        R.layout.ypay_fragment_tfa_code_challenge,
    ) {

    override val viewModel by injectedViewModel<TfaCodeChallengeViewModel>(R.id.payment_graph)

    private val binding by viewBinding(YpayFragmentTfaCodeChallengeBinding::bind)

    /**
     * Last state passed to render, or null while the current view has drawn nothing. render
     * compares against it part by part with !=.
     */
    private var currentState: CodeChallengeState? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view has nothing drawn yet, so its first render draws every part.
        currentState = null
        // Listeners and shimmers are set up once for each new view. After that, render only
        // toggles them.
        initViews()
    }

    /**
     * The first render after the view's creation draws every part; later renders redraw only the
     * parts whose state differs from the last one drawn.
     */
    override fun render(state: CodeChallengeState) {
        super.render(state)

        when {
            currentState == null -> {
                renderCodeInput(state.codeInputState)
                renderRetryView(state.retryState)
                renderUserNumberView(state.userNumber)
                renderMainButton(state.mainButtonState)
            }
            else -> {
                // Redrawing only the changed parts keeps unrelated views still. For example, if
                // only retryState changes, the code field is not given focus again, the keyboard
                // is not reopened, and an error shake is not replayed.
                if (state.codeInputState != currentState?.codeInputState) {
                    renderCodeInput(state.codeInputState)
                }
                if (state.retryState != currentState?.retryState) {
                    renderRetryView(state.retryState)
                }
                if (state.userNumber != currentState?.userNumber) {
                    renderUserNumberView(state.userNumber)
                }
                if (state.mainButtonState != currentState?.mainButtonState) {
                    renderMainButton(state.mainButtonState)
                }
            }
        }

        // Stored after drawing, so the next call compares against what is now on screen.
        currentState = state
    }

    override fun sideEffect(sideEffect: CodeChallengeSideEffect) {
        super.sideEffect(sideEffect)

        when (sideEffect) {
            is CodeChallengeSideEffect.ClearCodeInput -> clearCodeInput()
            is CodeChallengeSideEffect.StopPayment -> requirePaymentLauncher().stopPayment()
        }
    }

    private fun initViews() {
        initBackButton()
        initRetryView()
        initCodeInput()
        initMainButton()
    }

    /**
     * Every branch except ResendingCode stops and hides the retry shimmer first. ResendingCode
     * only blocks taps and starts the shimmer, so the text and icon stay as the previous state
     * left them. Only Available makes the view clickable and shows the icon.
     */
    private fun renderRetryView(retryState: RetryState) {
        when(retryState) {
            is RetryState.Unavailable -> {
                hideShimmer(binding.ypayShimmerRetryView)
                binding.ypayRetryTextView.isVisible = false
                binding.ypayRetryIcon.isVisible = false
            }
            is RetryState.Cooldown -> {
                hideShimmer(binding.ypayShimmerRetryView)

                // The seconds value picks the plural form and is also the format argument. With
                // seconds = 5, the form for 5 is chosen and 5 is written into it.
                binding.ypayRetryTextView.text = resources.getQuantityString(
                    StringsR.plurals.ypay_code_challenge_get_new_code_cooldown, retryState.seconds, retryState.seconds
                )
                binding.ypayRetryTextView.setTextColor(resolveColor(DesignR.color.ypay_text_secondary))
                // setOnClickListener in initRetryView marks the view clickable. Each state
                // therefore sets isClickable itself, so the resend listener only fires in
                // Available.
                binding.ypayRetryView.isClickable = false

                binding.ypayRetryTextView.isVisible = true
                binding.ypayRetryIcon.isVisible = false
            }
            is RetryState.Available -> {
                hideShimmer(binding.ypayShimmerRetryView)

                binding.ypayRetryTextView.text = getString(StringsR.string.ypay_code_challenge_get_new_code)
                binding.ypayRetryTextView.setTextColor(resolveColor(DesignR.color.ypay_text_primary))
                binding.ypayRetryView.isClickable = true

                binding.ypayRetryTextView.isVisible = true
                binding.ypayRetryIcon.isVisible = true
            }
            is RetryState.NoMoreTries -> {
                hideShimmer(binding.ypayShimmerRetryView)

                binding.ypayRetryTextView.text = getString(StringsR.string.ypay_code_challenge_no_more_tries)
                binding.ypayRetryTextView.setTextColor(resolveColor(DesignR.color.ypay_text_negative))
                binding.ypayRetryView.isClickable = false

                binding.ypayRetryTextView.isVisible = true
                binding.ypayRetryIcon.isVisible = false
            }
            is RetryState.WriteToSupport -> {
                hideShimmer(binding.ypayShimmerRetryView)

                binding.ypayRetryTextView.text = getString(StringsR.string.ypay_code_challenge_write_to_support)
                binding.ypayRetryTextView.setTextColor(resolveColor(DesignR.color.ypay_text_primary))
                binding.ypayRetryView.isClickable = false

                binding.ypayRetryTextView.isVisible = true
                binding.ypayRetryIcon.isVisible = false
            }
            is RetryState.ResendingCode -> {
                binding.ypayRetryView.isClickable = false
                binding.ypayShimmerRetryView.startShimmer()
                binding.ypayShimmerRetryView.isVisible = true
            }
        }
    }

    /**
     * A null or blank number falls back to the text without a number. Any other value is formatted
     * into the text.
     */
    private fun renderUserNumberView(userNumber: String?) {
        binding.ypayCodeChallengeSubtitle.text = when {
            userNumber.isNullOrBlank() -> getString(StringsR.string.ypay_code_challenge_sended_without_number)
            else -> getString(StringsR.string.ypay_code_challenge_sended_with_number, userNumber)
        }
    }

    /**
     * NORMAL is the only state that lets the user type. LOADING, ERROR and SUCCESS hide the
     * keyboard and make the field unfocusable, so the entered code cannot be edited while it is
     * checked or after its result is shown.
     */
    private fun renderCodeInput(codeInputState: CodeInputState) {
        when(codeInputState) {
            CodeInputState.NORMAL -> {
                hideShimmer(binding.ypayShimmerCodeInput)

                binding.ypayCodeChallengeInput.apply {
                    // Focusability is restored before requestFocus because a view that is not
                    // focusable refuses focus. The other states turn it off.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    isCursorVisible = true
                    requestFocus()
                    Keyboard.show(this)
                }

                binding.ypayCodeChallengeInput.setTextColor(resolveColor(DesignR.color.ypay_text_primary))
            }
            // The text colour is left unchanged here. The shimmer covers the field until a later
            // state hides it.
            CodeInputState.LOADING -> {
                Keyboard.hide(binding.ypayCodeChallengeInput)
                binding.ypayCodeChallengeInput.apply {
                    clearFocus()
                    isCursorVisible = false
                    isFocusable = false
                }

                binding.ypayShimmerCodeInput.startShimmer()
                binding.ypayShimmerCodeInput.isVisible = true
            }
            CodeInputState.ERROR -> {
                hideShimmer(binding.ypayShimmerCodeInput)

                Keyboard.hide(binding.ypayCodeChallengeInput)
                binding.ypayCodeChallengeInput.apply {
                    clearFocus()
                    isCursorVisible = false
                    isFocusable = false
                }
                binding.ypayCodeChallengeInput.setTextColor(resolveColor(DesignR.color.ypay_text_negative))

                // startAnimation makes the shake the view's current animation, so the listener
                // attached right after it belongs to that shake. onWrongCodeShown runs once the
                // 300 ms shake ends.
                binding.ypayCodeChallengeInput.run {
                    startAnimation(createShakeAnimation())
                    animation.setAnimationListener(getErrorAnimationListener())
                }
            }
            CodeInputState.SUCCESS -> {
                hideShimmer(binding.ypayShimmerCodeInput)

                Keyboard.hide(binding.ypayCodeChallengeInput)
                binding.ypayCodeChallengeInput.apply {
                    clearFocus()
                    isCursorVisible = false
                    isFocusable = false
                }
                binding.ypayCodeChallengeInput.setTextColor(resolveColor(DesignR.color.ypay_text_positive))
            }
        }
    }

    private fun renderMainButton(mainButtonState: MainButtonState) {
        when (mainButtonState) {
            // GONE rather than INVISIBLE, so a hidden button takes no layout space.
            MainButtonState.HIDDEN -> binding.ypayMainButton.visibility = View.GONE
            MainButtonState.RETURN -> binding.ypayMainButton.visibility = View.VISIBLE
        }
    }

    private fun initBackButton() {
        binding.ypayBackButton.setOnClickListener { viewModel.onBackPressed() }
    }

    private fun initRetryView() {
        binding.ypayRetryView.setOnClickListener { viewModel.resendVerificationCode() }
        // The shimmer look is configured once per view. renderRetryView only starts, stops, shows
        // or hides it.
        binding.ypayShimmerRetryView.setShimmer(getShimmer())
    }

    private fun initCodeInput() {
        binding.ypayShimmerCodeInput.setShimmer(getShimmer())

        // afterTextChanged sends the whole current text on every change. Clearing the field
        // through ClearCodeInput also fires it, with empty text.
        binding.ypayCodeChallengeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                s?.let { viewModel.checkCode(it.toString()) }
            }
        })
    }

    private fun initMainButton() {
        binding.ypayMainButton.setOnClickListener { viewModel.onBackPressed() }
    }

    /**
     * Builds a new Shimmer on each call, with colours resolved against the current theme. A tilt
     * of 0 keeps the highlight band upright, and one sweep lasts SHIMMER_DURATION, which is 1000
     * ms.
     */
    private fun getShimmer(): Shimmer {
        return Shimmer.ColorHighlightBuilder()
            .setTilt(SHIMMER_TILT)
            .setDuration(SHIMMER_DURATION)
            .setBaseColor(resolveColor(DesignR.color.ypay_default_50))
            .setBaseAlpha(SHIMMER_BASE_ALPHA)
            .setDropoff(SHIMMER_DROPOFF)
            .setHighlightColor(resolveColor(DesignR.color.ypay_shimmer_highlight_skeleton))
            .build()
    }

    /**
     * Called by every state that does not load, so a shimmer started by LOADING or ResendingCode
     * does not keep running under the final content.
     */
    private fun hideShimmer(shimmerFrameLayout: ShimmerFrameLayout) {
        shimmerFrameLayout.isVisible = false
        shimmerFrameLayout.stopShimmer()
    }

    /**
     * Clearing the text goes through the TextWatcher from initCodeInput, so the view model also
     * receives the emptied code.
     */
    private fun clearCodeInput() {
        binding.ypayCodeChallengeInput.run {
            text.clear()
        }
    }

    /**
     * TranslateAnimation with plain float deltas moves by absolute pixels. CycleInterpolator(3)
     * maps progress t to sin(2π·3·t), so the field swings between +10 and −10 px three times
     * within 300 ms, about 100 ms per swing, and ends back at 0.
     */
    private fun createShakeAnimation(): Animation {
        val translateAnimation = TranslateAnimation(
            /* fromXDelta = */ 0.0f,
            /* toXDelta = */ SHAKING_RANGE,
            /* fromYDelta = */ 0.0f,
            /* toYDelta = */ 0.0f,
        )
        translateAnimation.duration = SHAKING_DURATION
        translateAnimation.interpolator = CycleInterpolator(SHAKING_CYCLES)

        return translateAnimation
    }

    private fun getErrorAnimationListener(): Animation.AnimationListener {
        return object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                viewModel.onWrongCodeShown()
            }
        }
    }

    /**
     * Colours are resolved with the fragment context's theme. When the context is null, no theme
     * is passed.
     */
    private fun resolveColor(@ColorRes colorId: Int): Int = resources.getColor(colorId, context?.theme)

    companion object {
        private const val SHIMMER_TILT = 0.0f
        private const val SHIMMER_DURATION = 1000L
        private const val SHIMMER_BASE_ALPHA = 0.0f
        private const val SHIMMER_DROPOFF = 1.0f
        // SHAKING_CYCLES, SHAKING_RANGE and SHAKING_DURATION together give the three-swing, 10 px,
        // 300 ms shake worked through above.
        private const val SHAKING_CYCLES = 3.0f
        private const val SHAKING_RANGE = 10.0f
        private const val SHAKING_DURATION = 300L
    }
}
