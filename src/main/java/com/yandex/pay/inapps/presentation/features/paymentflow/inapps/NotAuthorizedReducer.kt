/*
 * Turns a session without user details into the next payment sheet state by copying the current
 * state and replacing the sheet's fields. Unlike the authorized reducer, it reads the view model's
 * popupLoginHintCache. It also hands the carousel builder an empty methods value instead of loaded
 * methods. Fields it does not name are kept as they were.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository
import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

/**
 * Builds the state for a session without user details. It shows no avatar, no auto-pay and no
 * saved methods, and the carousel offers only anonymousMethods.
 */
internal class NotAuthorizedReducer(
    private val model:InappsPaymentViewModel,
    private val payButtonTextTitle: String,
    private val anonymousMethods: Set<PaymentMethodType>,
    private val titleAmount: String,
    private val containerCartText: String,
    private val isContainerVisible: Boolean,
) : Function1<StateContext<InappsPaymentState>, InappsPaymentState> {

    /**
     * Only the pay button's state and text change, and its other fields come from ctx.state.
     * Example: two anonymous method types give a carousel with only those two types, enabled and
     * with no method preselected, whatever the carousel showed before.
     */
    override fun invoke(ctx: StateContext<InappsPaymentState>): InappsPaymentState {
        // The login hint popup opens only while popupLoginHintCache.get() is false. No payment
        // method is preselected, and the carousel is always enabled.
        return ctx.state.copy(
            isLoginPopupVisible = !model.popupLoginHintCache.get(),
            payButtonState = ctx.state.payButtonState.copy(
                state = MainButtonStateView.State.ENABLED,
                text = payButtonTextTitle,
            ),
            userAvatarStateView = null,
            isUserAvatarVisible = false,
            isAutoPayVisible = false,
            licenseText = model.makeLicenseText(),
            userPaymentMethodsCarouselState = model.makePaymentMethodsCarouselState(
                availableMethods = anonymousMethods,
                // no saved payment methods without a user
                methods = UserPaymentMethodsRepository.Methods(
                    null,
                    emptyList(),
                    emptyList(),
                ),
                defaultMethodId = null,
                isEnabled = true,
            ),
            titleAmount = titleAmount,
            containerCartText = containerCartText,
            isContainerCartVisible = isContainerVisible,
        )
    }
}
