/*
 * Turns each authorization state into payment-screen state. For an authorized user it loads user
 * details, the order, payment methods and settings with the token, then builds display strings
 * from the order. For an anonymous user it loads only the order and takes its anonymous payment
 * methods. Either way the order's cart total is formatted with the current pay locale and the
 * order's currency. The authorized result goes to the supplied intent context as a reducer and
 * then a side effect; the anonymous one is sent back through the view model's intent.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import com.yandex.pay.inapps.base.api.extensions.currentPayLocale
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.utils.code
import com.yandex.pay.inapps.core.auth.model.AuthorizationState
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.strings.R
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects AuthorizationState values, reading repositories, the payment URL and resources from the
 * view model it is given.
 */
internal class InappsPaymentViewModelAuthorizationCollector(
    private val viewModel: InappsPaymentViewModel,
    private val intentContext: IntentContext<InappsPaymentState, InappsPaymentSideEffect>,
) : FlowCollector<AuthorizationState> {

    override suspend fun emit(state: AuthorizationState) {
        // Only Authorized and NotAuthorized change anything; other states fall through to the
        // no-op branch.
        when (state) {
            is AuthorizationState.Authorized -> {
                // All four deferred requests are obtained before the first await, so waiting on
                // one does not hold back asking for the others.
                val deferredUserDetails = viewModel.userDetailsRepository.getData(state.token)
                val deferredOrderDetails = viewModel.orderDetailsRepository.getData(
                    OrderByUrlParams(viewModel.paymentUrlFlowData.paymentUrl, state.token, null)
                )
                val deferredUserPaymentMethods = viewModel.userPaymentMethodsRepository.getData(state.token)
                val deferredUserSettings = viewModel.userSettingsRepository.getData(state.token)

                // Each result may be null, and the reducer receives nulls as they are.
                val userDetails = deferredUserDetails.awaitOrNull()
                val orderDetails = deferredOrderDetails.awaitOrNull()
                val userPaymentMethods = deferredUserPaymentMethods.awaitOrNull()
                val settingsDetails = deferredUserSettings.awaitOrNull()

                // Empty string when the order, its cart or its total is missing; otherwise the
                // total is formatted with the locale code and currency name.
                val orderAmount: String = orderDetails?.cart?.total?.toFormatted(
                    currentPayLocale().code.code,
                    orderDetails.currencyCode.name
                ).orEmpty()

                // With a three-item cart this gives the plural string for 3 and true, which shows
                // the cart container; with no order it gives an empty string and false.
                val (productsCount: String, productsVisible: Boolean) = orderDetails?.let {
                    val productsCount = viewModel.applicationContext.resources.getQuantityString(
                        R.plurals.ypay_products, it.cart.items.size, it.cart.items.size
                    )

                    productsCount to true
                } ?: ("" to false)

                // The button title embeds the same formatted amount, so a missing order still
                // yields the title with empty text in place of the amount.
                val title = viewModel.applicationContext.resources.getString(
                    R.string.ypay_payment_button_title_with_amount, orderDetails?.cart?.total?.toFormatted(
                        currentPayLocale().code.code,
                        orderDetails.currencyCode.name
                    ).orEmpty()
                )

                // State is reduced before the carousel scroll side effect, so the scroll applies
                // to the freshly built list.
                intentContext.reducer(
                    AuthorizedReducer(
                        payButtonTextTitle = title,
                        userDetails = userDetails,
                        model = viewModel,
                        orderDetails = orderDetails,
                        userPaymentMethods = userPaymentMethods,
                        userSettings = settingsDetails,
                        titleAmount = orderAmount,
                        containerCartText = productsCount,
                        isContainerVisible = productsVisible
                    )
                )
                intentContext.sideEffect(InappsPaymentSideEffect.Ui.ScrollCarouselToStart)
            }

            AuthorizationState.NotAuthorized -> {
                // No token is passed here, so only the order is fetched and it is awaited at once.
                val orderDetails = viewModel.orderDetailsRepository.getData(
                    OrderByUrlParams(viewModel.paymentUrlFlowData.paymentUrl, null, null)
                ).awaitOrNull()

                val orderAmount: String = orderDetails?.cart?.total?.toFormatted(
                    currentPayLocale().code.code,
                    orderDetails.currencyCode.name
                ).orEmpty()

                val (productsCount: String, productsVisible: Boolean) = orderDetails?.let {
                    val productsCount = viewModel.applicationContext.resources.getQuantityString(
                        R.plurals.ypay_products, it.cart.items.size, it.cart.items.size
                    )

                    productsCount to true
                } ?: ("" to false)

                val title = viewModel.applicationContext.resources.getString(
                    R.string.ypay_payment_button_title_with_amount, orderDetails?.cart?.total?.toFormatted(
                        currentPayLocale().code.code,
                        orderDetails.currencyCode.name
                    ).orEmpty()
                )
                // An absent order yields an empty set rather than null for the intent.
                val anonymousPaymentMethods = orderDetails?.anonymousPaymentMethods
                    ?: emptySet()

                // The intent is built and then invoked with the intent scope as its receiver, not
                // with the collector's own intentContext.
                viewModel.intent {
                    ObserveAuthorizationIntent(
                        model = viewModel,
                        payButtonTextTitle = title,
                        anonymousMethods = anonymousPaymentMethods,
                        titleAmount = orderAmount,
                        containerCartText = productsCount,
                        isContainerVisible = productsVisible
                    )(this)
                }
            }

            else -> Unit
        }
    }
}
