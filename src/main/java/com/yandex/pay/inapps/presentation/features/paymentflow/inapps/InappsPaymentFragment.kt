/*
 * Drives the in-app payment screen: the view model publishes states that render pushes into the
 * views, and one-shot side effects that start or stop payment through the payment launcher or
 * scroll the carousel. Clicks, carousel selections, screen touches that dismiss the login tooltip,
 * and results from the bank-selection bottom sheet and the billing-contact screen all go to the
 * view model. The view model is obtained with the payment graph id. The screen draws under the
 * status bar, and a spacer view takes up the inset height.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.R as BaseR
import com.yandex.pay.inapps.base.databinding.YpayFragmentInappsPaymentBinding
import com.yandex.pay.inapps.base.presentation.features.payment.billingcontacts.BillingEmailResult
import com.yandex.pay.inapps.base.presentation.features.payment.sbp.SelectedBankIdResult
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.listenBottomSheetResult
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.design.animations.ValueAnimationProperty
import com.yandex.pay.inapps.core.design.animations.valueAnimation
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.presentation.main.requirePaymentLauncher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class InappsPaymentFragment :
    BaseFragment<InappsPaymentState, InappsPaymentSideEffect>(BaseR.layout.ypay_fragment_inapps_payment) {

    override val viewModel by injectedViewModel<InappsPaymentViewModel>(R.id.payment_graph)
    private val binding by viewBinding(YpayFragmentInappsPaymentBinding::bind)
    override fun addStatusBarInset(): Boolean = false

    private var jobCarouselClickListener: Job? = null

    /**
     * The requested color is replaced with transparent, so the gradient background shows through
     * the status bar; the spacer inset listener keeps content below it.
     */
    override fun setupStatusBarColors(statusBarColor: Int, isDarkText: Boolean) {
        super.setupStatusBarColors(DesignR.color.ypay_transparent, isDarkText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ypayInappsPaymentBackButton.setOnClickListener {
            viewModel.onBackPressed()
        }

        // The view model hears about a touch only when disappearWithAnim returns true, so touches
        // while the tooltip is already gone are not reported.
        binding.root.setInterceptTouchListener { event ->
            if (binding.ypayInappsLoginTooltipView.disappearWithAnim()) {
                viewModel.onScreenTouched()
            }
        }

        // With no readable host icon, neither the gradient background nor the app icon view is
        // rendered, and they keep their layout defaults.
        getHostAppIcon()?.let {
            binding.ypayInappsGradientBackground.render(it)
            binding.ypayInappsPaymentHostAppIcon.render(it)
        }
        binding.ypayInappsPaymentContainerCart.setOnClickListener {
            viewModel.onCartContainerClicked()
        }

        binding.ypayInappsPaymentButtonPay.setOnClickListener { viewModel.onStartPayButtonClicked() }
        binding.ypayInappsPaymentViewAvatar.setOnClickListener { viewModel.startLogin(LOGIN_SOURCE) }
        binding.ypayInappsPaymentButtonLogin.setOnClickListener { viewModel.startLogin(LOGIN_SOURCE) }

        // Collection runs in the view lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted with the next onViewCreated.
        jobCarouselClickListener = viewLifecycleOwner.lifecycleScope.launch {
            binding.ypayInappsPaymentCarousel.itemClickSignal.collect { carouselItem ->
                viewModel.onPaymentMethodSelected(carouselItem)
            }
        }

        // The status bar spacer takes the height of the system bar inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.ypayInappsSpacerStatusbar) { view, insets ->
            val systemBar = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            val lp = view.layoutParams
            lp.height = systemBar.top
            view.layoutParams = lp
            insets
        }

        listenBottomSheetResults()
        listenFullscreenResults()

        binding.ypayInappsLoginTooltipView.setAnchor(binding.ypayInappsPaymentButtonLogin)
    }

    override fun sideEffect(sideEffect: InappsPaymentSideEffect) {
        when (sideEffect) {
            is InappsPaymentSideEffect.LaunchPaymentFlow -> {
                // The launcher is looked up at each effect, so no launcher reference outlives the
                // fragment.
                requirePaymentLauncher().launchPayment(sideEffect.method, sideEffect.paymentUrl)
            }

            InappsPaymentSideEffect.StopPaymentProcess -> {
                requirePaymentLauncher().stopPayment()
            }

            InappsPaymentSideEffect.Ui.ScrollCarouselToStart -> {
                binding.ypayInappsPaymentCarousel.scrollToStart()
            }
        }

        // Called after the local handling for every effect, including ones matched above.
        super.sideEffect(sideEffect)
    }

    override fun render(state: InappsPaymentState) {
        // The license text is rebuilt with fresh clickable spans on every render;
        // LinkMovementMethod is what lets those spans receive taps.
        binding.ypayInappsPaymentTextLicense.text = getAnnotationSpannedLicenseAgreementText(state.licenseText)
        binding.ypayInappsPaymentTextLicense.movementMethod = LinkMovementMethod.getInstance()

        binding.ypayInappsPaymentButtonPay.setState(state.payButtonState)
        val elTitleAmount = binding.ypayInappsPaymentAmountText
        elTitleAmount.text = state.titleAmount
        elTitleAmount.setEnableState(state.isTitleAmountEnabled)
        binding.ypayInappsPaymentHostAppIcon.setEnableState(state.isLogoAppEnabled)
        val elContainerCart = binding.ypayInappsPaymentContainerCart
        elContainerCart.isVisible = state.isContainerCartVisible
        elContainerCart.setEnableState(state.isContainerCartEnabled)

        val elLicenseText = binding.ypayInappsPaymentTextLicense
        elLicenseText.setEnableState(state.isLicenseTextEnabled)
        // setEnableState only changes alpha and clickability, so isEnabled is set as well for the
        // license text.
        elLicenseText.isEnabled = state.isLicenseTextEnabled

        val elTooltip = binding.ypayInappsLoginTooltipView

        // The tooltip animates in only when it is not yet visible and stays while the state asks
        // for it; a state without it hides it without animation.
        if (state.isLoginPopupVisible) {
            if (!elTooltip.isVisible) elTooltip.appearWithAnim()
        } else {
            elTooltip.disappear()
        }

        binding.ypayInappsPaymentViewAvatar.isVisible = state.isUserAvatarVisible
        binding.ypayInappsPaymentCartText.text = state.containerCartText

        // A null avatar state leaves the avatar view as last rendered rather than clearing it.
        state.userAvatarStateView?.let {
            binding.ypayInappsPaymentViewAvatar.render(it)
        }
        binding.ypayInappsPaymentCarousel.render(state.userPaymentMethodsCarouselState)

        // The login button is the inverse of the avatar, so exactly one of the two is visible.
        binding.ypayInappsPaymentButtonLogin.isVisible = !state.isUserAvatarVisible

        super.render(state)
    }

    /**
     * Uses this app's own package name. A lookup failure, such as NameNotFoundException, becomes
     * null instead of crashing the screen.
     */
    private fun getHostAppIcon(): Drawable? {
        val context = requireContext()
        return runCatching {
            context.packageManager.getApplicationIcon(context.packageName)
        }.getOrNull()
    }

    /**
     * Copies the text and puts an AnnotationClickableSpan over the exact range of each Annotation
     * span. For example, an annotation over characters 7 to 12 of "Accept terms" makes characters
     * 7 to 12 clickable. The original annotations stay in the copy. Text without annotations comes
     * back unchanged apart from the copy.
     */
    private fun getAnnotationSpannedLicenseAgreementText(legalText: CharSequence): CharSequence {
        val spannedString = SpannedString(legalText)
        val spannableString = SpannableString(spannedString)
        val end = spannedString.length
        spannedString.getSpans(0, end, Annotation::class.java)?.forEach {
            spannableString.setSpan(
                AnnotationClickableSpan(
                    annotation = it,
                    fragment = this,
                ),
                spannedString.getSpanStart(it),
                spannedString.getSpanEnd(it),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        return spannableString
    }

    private fun listenBottomSheetResults() {
        // Only SelectedBankIdResult is forwarded; any other bottom-sheet result falls through the
        // when and is ignored.
        listenBottomSheetResult { result ->
            when (result) {
                is SelectedBankIdResult -> viewModel.onSbpBankSelected(result)
            }
        }
    }

    private fun listenFullscreenResults() {
        // The request key and the "BILLING_EMAIL" bundle key must match the ones used by the
        // screen that sets this result. A missing or mistyped entry yields null, which is passed
        // on as is.
        setFragmentResultListener("add_billing_contact_fragment_result") { _, bundle ->

            val billingEmailResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(
                    "BILLING_EMAIL",
                    BillingEmailResult::class.java
                )
            } else {
                bundle.getParcelable("BILLING_EMAIL")
            }

            viewModel.onBillingContactCreated(billingEmailResult)
        }
    }

    companion object {
        /**
         * Passed to startLogin from both the avatar and the login button, so both report the same
         * source.
         */
        const val LOGIN_SOURCE = "InappsPaymentFragment"

        /**
         * Enabled views are fully opaque; disabled ones drop to 0.6 alpha.
         */
        const val ALPHA_STATE_ENABLED = 1.0f
        const val ALPHA_STATE_DISABLED = 0.6f
    }

    /**
     * Animates from the opposite alpha; valueAnimation skips a view already at the target alpha, so
     * a render with an unchanged state does not animate.
     */
    private fun View.setEnableState(isEnabled: Boolean) {
        // Enabling animates alpha from 0.6 to 1.0 and restores clicks; disabling runs the reverse
        // and blocks clicks at once, before the fade ends.
        if (isEnabled) {
            valueAnimation(ValueAnimationProperty.Alpha(ALPHA_STATE_DISABLED, ALPHA_STATE_ENABLED))
            isClickable = true
        } else {
            valueAnimation(ValueAnimationProperty.Alpha(ALPHA_STATE_ENABLED, ALPHA_STATE_DISABLED))
            isClickable = false
        }
    }
}
