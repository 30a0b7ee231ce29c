/*
 * Turns the data loaded for an authorized session into the next payment sheet state. The reducer
 * is built with the data already fetched and formatted, so invoking it does no loading. It copies
 * the current state, replaces the sheet's fields and leaves every field it does not name as it
 * was. The license text and the carousel state come from builders on the view model.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.base.core.models.order.OrderByUrlDetails
import com.yandex.pay.inapps.base.core.models.settings.UserSettings
import com.yandex.pay.inapps.base.core.models.user.UserDetails
import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository
import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.widgets.AvatarStateView
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView

/**
 * Builds the payment sheet state from the authorization data. The user, order, payment methods and
 * settings may each be null, and each one falls back on its own.
 */
internal class AuthorizedReducer(
    private val payButtonTextTitle: String,
    private val userDetails: UserDetails?,
    private val model: InappsPaymentViewModel,
    private val orderDetails: OrderByUrlDetails?,
    private val userPaymentMethods: UserPaymentMethodsRepository.Methods?,
    private val userSettings: UserSettings?,
    private val titleAmount: String,
    private val containerCartText: String,
    private val isContainerVisible: Boolean,
) : Function1<StateContext<InappsPaymentState>, InappsPaymentState> {

    /**
     * ctx.state is read only to keep what the new data does not set: the pay button's other
     * fields, the avatar's enabled flag and the carousel's enabled flag. Example: when userDetails
     * and orderDetails are both null, the avatar is removed, auto-pay and the avatar are hidden,
     * and the carousel builder gets an empty set of available methods and a null methods value.
     */
    override fun invoke(ctx: StateContext<InappsPaymentState>): InappsPaymentState {
        // The login hint popup is always closed and the pay button always enabled. Auto-pay shows
        // only when user details exist. With no order the carousel gets an empty method list, and
        // with no settings no method is preselected.
        return ctx.state.copy(
            isLoginPopupVisible = false,
            payButtonState = ctx.state.payButtonState.copy(
                state = MainButtonStateView.State.ENABLED,
                text = payButtonTextTitle,
            ),
            userAvatarStateView = userDetails?.let {
                // The avatar is built only when userDetails is non-null. Otherwise the avatar is
                // removed from the state.
                AvatarStateView(
                    it.avatar,
                    it.name,
                    false,
                    // keeps the current enabled flag, enabled when there was no avatar yet
                    ctx.state.userAvatarStateView?.isEnabled ?: true,
                )
            },
            isAutoPayVisible = userDetails != null,
            isUserAvatarVisible = userDetails != null,
            licenseText = model.makeLicenseText(),
            userPaymentMethodsCarouselState = model.makePaymentMethodsCarouselState(
                availableMethods = orderDetails?.availablePaymentMethods.orEmpty(),
                methods = userPaymentMethods,
                defaultMethodId = userSettings?.paymentMethodId,
                isEnabled = ctx.state.userPaymentMethodsCarouselState.isEnabled,
            ),
            titleAmount = titleAmount,
            containerCartText = containerCartText,
            isContainerCartVisible = isContainerVisible,
        )
    }
}
