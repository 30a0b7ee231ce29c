/*
 * Holds an immutable snapshot of the in-app payment screen for rendering. Reducers are expected to
 * make new snapshots with copy(). initial() gives the start state, and the trailing flags take
 * their declared defaults.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.core.widgets.AvatarStateView
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodCarouselView

/**
 * userAvatarStateView can be null, but initial() sets it to a default avatar.
 */
internal data class InappsPaymentState(
    val licenseText: CharSequence,
    val payButtonState: MainButtonStateView,
    val titleAmount: String,
    val containerCartText: String,
    val isContainerCartVisible: Boolean,
    val isContainerCartEnabled: Boolean,
    val isLicenseTextEnabled: Boolean,
    val userAvatarStateView: AvatarStateView?,
    val isUserAvatarVisible: Boolean,
    val userPaymentMethodsCarouselState: PaymentMethodCarouselView.State,
    val isTitleAmountEnabled: Boolean,
    val isLogoAppEnabled: Boolean,
    val isLoginPopupVisible: Boolean,
    // The touch, sheet and dialog flags that the reducers set.
    val screenTouched: Boolean = true,
    val payButtonTouched: Boolean = true,
    val carouselTouched: Boolean = true,
    val dismissBottomSheetDialog: Boolean = false,
    val isAutoPayVisible: Boolean = false,
    val errorDialog: Boolean = false,
) {
    companion object {
        /**
         * Starts with empty texts and default button, avatar and carousel states. The cart
         * container, avatar and login popup are hidden, and every enabled flag is true. The touch
         * flags stay true and the sheet and dialog flags stay false, because they are not passed
         * here.
         */
        fun initial() = InappsPaymentState(
            licenseText = "",
            payButtonState = MainButtonStateView.default(),
            titleAmount = "",
            containerCartText = "",
            isContainerCartVisible = false,
            isContainerCartEnabled = true,
            isLicenseTextEnabled = true,
            userAvatarStateView = AvatarStateView.default(),
            isUserAvatarVisible = false,
            userPaymentMethodsCarouselState = PaymentMethodCarouselView.State.default(),
            isTitleAmountEnabled = true,
            isLogoAppEnabled = true,
            isLoginPopupVisible = false
        )
    }
}
