/*
 * Drives the in-app payment screen as an MVI store: each public entry point becomes an intent that
 * reads the current state, applies reducers and emits side effects such as launching or stopping
 * the payment. At construction it starts collecting the authorization state and the transaction
 * state, handing each flow to a collector object that gets this view model and the intent context.
 * Stored payment methods are turned into a carousel state, and the item the user selects is later
 * mapped to a payment method after the user's methods are read again with the current token.
 * Picking a stored item updates the state at once and, for signed-in users, runs a default-method
 * update in a background job that a newer pick cancels. Cart and license taps route to features
 * looked up in the destinations map.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.inapps

import android.content.Context
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.base.api.YPay
import com.yandex.pay.inapps.base.api.bolt.PaymentData
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository
import com.yandex.pay.inapps.base.core.usecases.cards.SelectCardUseCase
import com.yandex.pay.inapps.base.core.usecases.cards.SelectSbpTokenUseCase
import com.yandex.pay.inapps.base.core.usecases.network.user.UpdateUserSettingsUseCase
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.base.data.repositories.banks.AvailablePaymentsBanksRepository
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.base.data.repositories.user.PopupLoginHintCache
import com.yandex.pay.inapps.base.data.repositories.user.UserDetailsRepository
import com.yandex.pay.inapps.base.metrica.events.PayEvent
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartArgs
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartItem
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.Quantity
import com.yandex.pay.inapps.base.presentation.features.payment.billingcontacts.BillingEmailResult
import com.yandex.pay.inapps.base.presentation.features.payment.sbp.SelectedBankIdResult
import com.yandex.pay.inapps.base.presentation.navigation.api.CartFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.ExternalLinkFeature
import com.yandex.pay.inapps.base.utils.code
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.design.R.drawable as CoreDrawables
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.components.IntentContext
import com.yandex.pay.inapps.core.mvi.components.StateContext
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.network.models.paymentsheet.PaymentMethodType
import com.yandex.pay.inapps.core.strings.LanguageCode
import com.yandex.pay.inapps.core.strings.R.string as CoreStrings
import com.yandex.pay.inapps.core.utils.ext.addIfNotNull
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodCarouselView
import com.yandex.pay.inapps.core.widgets.view.carousel.model.Background
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.api.BaseLoginViewModel
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class InappsPaymentViewModel @AssistedInject constructor(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
    authFeature: AuthFeature,
    private val metrica: Metrica,
    internal val userDetailsRepository: UserDetailsRepository,
    internal val orderDetailsRepository: OrderDetailsRepository,
    internal val userPaymentMethodsRepository: UserPaymentMethodsRepository,
    internal val userSettingsRepository: UserSettingsRepository,
    private val iAuthFacade: IAuthFacade,
    internal val paymentUrlFlowData: PaymentData.PaymentUrlFlowData,
    private val selectCardUseCase: SelectCardUseCase,
    private val selectSbpTokenUseCase: SelectSbpTokenUseCase,
    private val paymentInteractor: PaymentInteractor,
    internal val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
    private val availablePaymentsBanksRepository: AvailablePaymentsBanksRepository,
    private val snackbarDataEmitter: SnackbarDataEmitter,
    private val finishPaymentHandler: FinishPaymentHandler,
    @ApplicationContext internal val applicationContext: Context,
    internal val popupLoginHintCache: PopupLoginHintCache,
    internal val updateUserSettingsUseCase: UpdateUserSettingsUseCase
) : BaseLoginViewModel<InappsPaymentState, InappsPaymentSideEffect>(
    storeConfig = storeConfig,
    router = router,
    initialState = InappsPaymentState.initial(),
    metrica = metrica,
    authFeature = authFeature
) {

    /**
     * Holds the last default-method update started from a carousel pick, so a newer pick can
     * cancel it before the next one starts.
     */
    private var jobUpdateDefaultPaymentMethod: Job? = null

    /**
     * Both observers are started as soon as the view model exists, so authorization and
     * transaction changes reach the state before any user action is handled.
     */
    init {
        observeAuthorization()
        observeTransactionState()
    }

    /**
     * A null result is passed through unchanged; the action treats it like any result other than
     * Selected and stops the payment process.
     */
    fun onBillingContactCreated(billingEmailResult: BillingEmailResult?) = intent(
        billingContactCreatedAction(
            billingEmailResult = billingEmailResult
        )
    )

    fun onSbpBankSelected(selectedBankIdResult: SelectedBankIdResult) =
        intent(sbpBankSelectedAction(selectedBankIdResult))

    /**
     * Order details are fetched again for the current payment URL and token instead of being read
     * from the state, so the cart screen shows the server's current cart.
     */
    fun onCartContainerClicked() = intent {
        val orderDetails = orderDetailsRepository.getData(
            OrderByUrlParams(
                orderUrl = paymentUrlFlowData.paymentUrl,
                authToken = iAuthFacade.getOAuthToken()
            )
        ).awaitOrNull()
        if (orderDetails != null) {
            // The destinations map must hold an entry under CartFeature, because the cast throws
            // if the lookup returns null.
            router.navToScreen(
                (destinations[CartFeature::class.java] as CartFeature).createCartRoute(
                    args = CartArgs(
                        totalAmount = orderDetails.cart.total,
                        currencyCode = orderDetails.currencyCode,
                        cartItems = orderDetails.cart.items.map {
                            // A cart item with no title is shown under its product id; every item
                            // carries the order's currency code rather than its own.
                            CartItem.Item(
                                name = it.title ?: it.productId,
                                price = it.total,
                                quantity = Quantity(it.quantity.count),
                                currencyCode = orderDetails.currencyCode
                            )
                        }
                    )
                )
            )
        } else {
            // When the order cannot be loaded, the tap only logs a logic error; no screen opens
            // and the user sees nothing.
            metrica.reportLogicError("NullOrderDetailsWhenOpenCart")
        }
    }

    /**
     * Runs directly rather than as an intent because it only navigates and touches no store state.
     */
    fun onLicenseClicked() {
        router.navToScreen(
            (destinations[ExternalLinkFeature::class.java] as ExternalLinkFeature)
                .createExternalLinkScreen(LICENSE_URL)
        )
    }

    /**
     * Accepts any carousel item, including the "new card", "new SBP" and login entries; only
     * stored methods trigger a remote update in the action.
     */
    internal fun onPaymentMethodSelected(item: CarouselItem) =
        intent(paymentMethodSelectedAction(item = item))

    /**
     * Touches only matter while the login popup is shown; otherwise the intent does nothing.
     */
    fun onScreenTouched() = intent {
        if (store.stateFlow.value.isLoginPopupVisible) {
            reducer {
                hideLoginPopupReducer()
            }
            // The cache is written after the reducer runs, so the state already has the popup
            // hidden when the hint is recorded.
            popupLoginHintCache.save(true)
        }
    }

    /**
     * getText keeps any styling spans of the string resource, which is why a CharSequence is
     * returned instead of a String.
     */
    internal fun makeLicenseText(): CharSequence {
        return applicationContext.resources.getText(
            CoreStrings.ypay_by_clicking_pay_U_accept_license_of_agreement
        )
    }

    /**
     * Builds the carousel so that a stored method whose id equals defaultMethodId is selected,
     * preferring the pay card, then an SBP token, then a user card. Example: with CARD and SBP
     * available, pay card p, user cards c1 and c2, SBP token s1 and default id c2, the items come
     * out as p, c2, s1, c1, NewSbp, NewCard with c2 selected. With an empty availableMethods set,
     * no items are produced and the selected item is null.
     */
    internal fun makePaymentMethodsCarouselState(
        availableMethods: Set<PaymentMethodType>,
        methods: UserPaymentMethodsRepository.Methods?,
        defaultMethodId: String?,
        isEnabled: Boolean
    ): PaymentMethodCarouselView.State {
        // The pay card is dropped when cards are not an available method type, even if the
        // repository returned one.
        val payCard = if (isCardAvailable(availableMethods)) methods?.payCard else null

        val payCardCarouselItem = payCard?.let {
            CarouselItem.PaymentMethod.Card.PayCard(
                id = it.id,
                title = applicationContext.getString(
                    CoreStrings.ypay_dot_divider,
                    it.cardNetwork.name,
                    it.last4Digits
                ),
                background = applicationContext.getCompatDrawable(
                    CoreDrawables.ypay_img_bg_pay_card
                )?.let {
                    // The pay-card background image is used when it can be resolved; otherwise the
                    // default background applies.
                    Background.CustomBackground.DrawableBackground(it)
                } ?: Background.Default
            )
        }

        // An unavailable method type yields an empty list, missing data yields null
        val userCardsCarouselItems = if (isCardAvailable(availableMethods)) {
            // The bank's light circle logo serves both as the logo URL and, through PriorityColor,
            // as the background; a card without that logo gets the default background.
            methods?.userCards
                ?.map {
                    CarouselItem.PaymentMethod.Card.UserCard(
                        id = it.id,
                        logoUrl = it.bankLogo?.circleLogo?.light,
                        title = applicationContext.getString(
                            CoreStrings.ypay_dot_divider,
                            it.cardNetwork.name,
                            it.last4Digits
                        ),
                        description = applicationContext.resources.getString(CoreStrings.ypay_card),
                        background = it.bankLogo?.circleLogo?.light?.let {
                            Background.CustomBackground.PriorityColor(
                                color = it
                            )
                        } ?: Background.Default
                    )
                }
                ?.toMutableList()
        } else {
            ArrayList<CarouselItem.PaymentMethod.Card.UserCard>()
        }

        val userSbpTokensCarouselItems = if (isSbpAvailable(availableMethods)) {
            // SBP tokens get no description, only the bank name as title.
            methods?.userSbpTokens
                ?.map {
                    CarouselItem.PaymentMethod.UserSbpToken(
                        id = it.id,
                        logoUrl = it.bankLogo?.circleLogo?.light,
                        title = when (YPay.locale.code) {
                            LanguageCode.RU -> it.bankName.ru
                            LanguageCode.EN -> it.bankName.en
                        },
                        background = it.bankLogo?.circleLogo?.light?.let {
                            Background.CustomBackground.PriorityColor(
                                color = it
                            )
                        } ?: Background.Default
                    )
                }
                ?.toMutableList()
        } else {
            ArrayList<CarouselItem.PaymentMethod.UserSbpToken>()
        }

        // The pay card is checked first, so it wins when its id equals the default id.
        val selectedPayCardCarouselItem = payCardCarouselItem
            ?.takeIf { it.id == defaultMethodId }

        // A matched SBP token is removed from its list so the item added later as the selected one
        // does not show up twice.
        val selectedSbpTokenCarouselItem = if (selectedPayCardCarouselItem == null) {
            userSbpTokensCarouselItems?.find { it.id == defaultMethodId }
                ?.also { userSbpTokensCarouselItems.remove(it) }
        } else {
            null
        }

        // User cards are searched only when neither the pay card nor an SBP token matched the
        // default id.
        val selectedUserCardCarouselItem = if (
            selectedPayCardCarouselItem == null && selectedSbpTokenCarouselItem == null
        ) {
            userCardsCarouselItems?.find { it.id == defaultMethodId }
                ?.also { userCardsCarouselItems.remove(it) }
        } else {
            null
        }

        // When nothing stored matches the default id, the "new card" entry is selected if cards
        // are available, else the "new SBP" entry if SBP is, else nothing.
        val selectedItem = selectedPayCardCarouselItem ?: selectedSbpTokenCarouselItem
        ?: selectedUserCardCarouselItem ?: if (isCardAvailable(availableMethods)) {
            CarouselItem.PaymentMethod.NewCard
        } else {
            null
        } ?: if (isSbpAvailable(availableMethods)) {
            CarouselItem.PaymentMethod.NewSbp
        } else {
            null
        }

        return PaymentMethodCarouselView.State(
            selectedItem = selectedItem,
            items = buildList {
                // The pay card stays first whether or not it is selected: when it is the selected
                // item, it is skipped here and added by the next step instead.
                addIfNotNull(payCardCarouselItem.takeIf { selectedItem != it })
                // The "new" entries are skipped here because they are always appended at the end,
                // which would otherwise list them twice.
                if (selectedItem !is CarouselItem.PaymentMethod.NewCard &&
                    selectedItem !is CarouselItem.PaymentMethod.NewSbp
                ) {
                    addIfNotNull(selectedItem)
                }
                // Both lists already lack the selected item, which was removed when it was
                // matched.
                userSbpTokensCarouselItems?.let { addAll(it) }
                userCardsCarouselItems?.let { addAll(it) }
                // The "new SBP" entry comes before the "new card" entry at the end of the list.
                if (isSbpAvailable(availableMethods)) {
                    add(CarouselItem.PaymentMethod.NewSbp)
                }
                if (isCardAvailable(availableMethods)) {
                    add(CarouselItem.PaymentMethod.NewCard)
                }
            },
            isEnabled = isEnabled
        )
    }

    /**
     * Works from the item currently selected in the carousel state, so it must be called after the
     * carousel has been built and a selection made.
     */
    internal fun onStartPayButtonClicked() = intent {
        val oAuthToken = iAuthFacade.getOAuthToken()
        val currentState = store.stateFlow.value
        // The token is read once here and reused for every branch, so all of them see the same
        // authorization.
        val userSelectedItem = currentState.userPaymentMethodsCarouselState.selectedItem

        // New methods can be paid without signing in, whereas stored cards and SBP tokens need a
        // token and yield null without one.
        val method = when (userSelectedItem) {
            // The login entry is never a payable method, so it is logged and falls through to the
            // error path below.
            CarouselItem.LoginItem -> {
                metrica.reportLogicError("login item carousel item selection with payment launching")
                null
            }
            CarouselItem.PaymentMethod.NewCard ->
                if (oAuthToken == null) {
                    PaymentInteractor.Method.Card.Anonymous
                } else {
                    PaymentInteractor.Method.Card.AuthorizedNewCard(
                        token = oAuthToken
                    )
                }

            CarouselItem.PaymentMethod.NewSbp ->
                if (oAuthToken == null) {
                    PaymentInteractor.Method.Sbp.Anonymous
                } else {
                    PaymentInteractor.Method.Sbp.AuthorizedNewSbpToken(
                        token = oAuthToken
                    )
                }

            is CarouselItem.PaymentMethod.Card -> if (oAuthToken != null) {
                getCardPaymentInteractorMethod(oAuthToken, userSelectedItem)
            } else null

            is CarouselItem.PaymentMethod.UserSbpToken -> if (oAuthToken != null) {
                getSbpPaymentInteractorMethod(oAuthToken, userSelectedItem)
            } else null

            // A missing selection returns early, so the error below is not logged a second time.
            null -> {
                metrica.reportLogicError("null carousel item selection with payment launching")
                snackbarDataEmitter.emitSnackbarData(SnackbarEvent.createDefaultErrorSnackbarEvent())
                return@intent
            }
        }

        // Every other unresolved selection ends here: it is logged and a default error snackbar is
        // shown, and no payment is launched.
        if (method == null) {
            metrica.reportLogicError("Incorrect payment method in PaymentFragment")
            snackbarDataEmitter.emitSnackbarData(SnackbarEvent.createDefaultErrorSnackbarEvent())
        } else {
            // Payment is started only through the side effect; the screen receiving it runs the
            // flow with the chosen method and the payment URL.
            launchPayment(
                this@intent,
                InappsPaymentSideEffect.LaunchPaymentFlow(
                    method = method,
                    paymentUrl = paymentUrlFlowData.paymentUrl
                )
            )
        }
    }

    /**
     * The selected item is checked against freshly loaded methods, so a card that has vanished
     * since the carousel was built yields null and a logged error.
     */
    private suspend fun getCardPaymentInteractorMethod(
        oAuthToken: OAuthToken,
        userSelectedItem: CarouselItem.PaymentMethod.Card
    ): PaymentInteractor.Method? {
        val methods = userPaymentMethodsRepository.getData(oAuthToken).awaitOrNull()

        return when (userSelectedItem) {
            is CarouselItem.PaymentMethod.Card.PayCard ->
                methods?.payCard?.let {
                    PaymentInteractor.Method.Card.AuthorizedCard(
                        cardId = it.id,
                        token = oAuthToken
                    )
                }.also { if (it == null) {
                    metrica.reportLogicError(
                        "unknown PAY card with paycard carousel item selection"
                        ) 
                    }
                }
            is CarouselItem.PaymentMethod.Card.UserCard ->
                methods?.userCards?.firstOrNull { it.id == userSelectedItem.id }
                    ?.let {
                        PaymentInteractor.Method.Card.AuthorizedCard(
                            cardId = it.id,
                            token = oAuthToken
                        )
                    }.also { if (it == null) {
                        metrica.reportLogicError(
                            "unknown card with card carousel item selection"
                        )
                    } }
        }
    }

    private suspend fun getSbpPaymentInteractorMethod(
        oAuthToken: OAuthToken,
        userSelectedItem: CarouselItem.PaymentMethod.UserSbpToken
    ): PaymentInteractor.Method? {
        // Unlike the card lookup, a failed load is reported separately from an unknown token id.
        val methods = userPaymentMethodsRepository.getData(oAuthToken).awaitOrNull()

        if (methods == null) {
            metrica.reportLogicError("null payment methods with sbp carousel item selection")
            return null
        }

        return methods.userSbpTokens.firstOrNull { it.id == userSelectedItem.id }
            ?.let {
                PaymentInteractor.Method.Sbp.AuthorizedSbpToken(
                    sbpTokenId = it.id,
                    token = oAuthToken
                )
            }.also { if (it == null) {
                metrica.reportLogicError("unknown sbp token with sbp carousel item selection")
            } }
    }

    /**
     * A thin wrapper so that emitting the launch side effect goes through one place.
     */
    private suspend fun launchPayment(
        intentContext: IntentContext<InappsPaymentState, InappsPaymentSideEffect>,
        paymentSideEffect: InappsPaymentSideEffect.LaunchPaymentFlow
    ) = intentContext.sideEffect(paymentSideEffect)

    /**
     * Internal so that code in this module holding an intent context can switch the screen to its
     * loading state.
     */
    internal suspend fun reduceLoading(
        intentContext: IntentContext<
            InappsPaymentState,
            InappsPaymentSideEffect>
    ) = intentContext.reducer { loadingReducer() }

    /**
     * Counterpart of reduceLoading that puts the state back through the initial reducer.
     */
    internal suspend fun reduceInitial(
        intentContext: IntentContext<
            InappsPaymentState,
            InappsPaymentSideEffect>
    ) = intentContext.reducer { initialReducer() }

    /**
     * Only membership in the server-provided set counts; whether the user has stored cards does
     * not matter here.
     */
    private fun isCardAvailable(availableMethods: Set<PaymentMethodType>): Boolean =
        PaymentMethodType.CARD in availableMethods

    private fun isSbpAvailable(availableMethods: Set<PaymentMethodType>): Boolean =
        PaymentMethodType.SBP in availableMethods

    /**
     * The cancel event is sent before finishing, so it is reported even if finishing closes the
     * screen.
     */
    override fun onBackPressed() {
        metrica.send(event = PayEvent.CancelPaymentForm)
        finishPaymentHandler.finish(YPayResult.Cancelled)
    }

    /**
     * Each transaction state update is handed to a collector bound to this view model and this
     * intent's context, which is how updates reach reducers and side effects.
     */
    private fun observeTransactionState() = intent {
        paymentInteractor.transactionState().collect(
            collector = transactionStateCollector(
                viewModel = this@InappsPaymentViewModel,
                intentContext = this
            )
        )
    }

    /**
     * Authorization changes are collected the same way, so sign-in or sign-out can rebuild the
     * screen state.
     */
    private fun observeAuthorization() = intent {
        iAuthFacade.authorizationState.collect(
            collector = authorizationStateCollector(
                viewModel = this@InappsPaymentViewModel,
                intentContext = this
            )
        )
    }

    /**
     * Only a selected email with a signed-in user resumes payment; a cancelled result or a missing
     * token stops the payment process.
     */
    private fun billingContactCreatedAction(
        billingEmailResult: BillingEmailResult?
    ): suspend IntentContext<InappsPaymentState, InappsPaymentSideEffect>.() -> Unit = {
        val token = iAuthFacade.getOAuthToken()
        if (billingEmailResult is BillingEmailResult.Selected && token != null) {
            // await makes the stored email finish saving before payment restarts, so the restarted
            // attempt sees it.
            BillingContactCreatedSuspendAction(this@InappsPaymentViewModel, billingEmailResult)(token).await()
            // The payment stopped to ask for the email; it starts again now that the email is stored.
            onStartPayButtonClicked()
        } else {
            sideEffect(InappsPaymentSideEffect.StopPaymentProcess)
        }
    }

    /** With a bank chosen, the payment goes on in the bank's app and the transaction reports its end. */
    private fun sbpBankSelectedAction(
        selectedBankIdResult: SelectedBankIdResult
    ): suspend IntentContext<InappsPaymentState, InappsPaymentSideEffect>.() -> Unit = {
        if (selectedBankIdResult is SelectedBankIdResult.Cancelled) {
            // Any result other than Cancelled leaves the state as it is and waits for the
            // transaction state.
            sideEffect(InappsPaymentSideEffect.StopPaymentProcess)
        }
    }

    /** The chosen stored method becomes the user's default; a newer choice replaces a pending one. */
    private fun paymentMethodSelectedAction(
        item: CarouselItem
    ): suspend IntentContext<InappsPaymentState, InappsPaymentSideEffect>.() -> Unit = {
        reducer(PaymentMethodSelectedReducer(item))
        val token = iAuthFacade.getOAuthToken()
        if (token != null) {
            // Cancelling first means that when picks follow quickly, the last pick is the one the
            // use case is given.
            jobUpdateDefaultPaymentMethod?.cancel()
            // Launched in the view model scope instead of the intent, so the update outlives this
            // intent and ends only when the view model is cleared or a newer pick cancels it.
            jobUpdateDefaultPaymentMethod = viewModelScope.launch {
                // The "new" entries and the login entry are not stored methods, so they start no
                // update.
                when (item) {
                    is CarouselItem.PaymentMethod.Card.PayCard -> selectCardUseCase.execute(token, item.id)
                    is CarouselItem.PaymentMethod.Card.UserCard -> selectCardUseCase.execute(token, item.id)
                    is CarouselItem.PaymentMethod.UserSbpToken -> selectSbpTokenUseCase.execute(token, item.id)
                    else -> Unit
                }
            }
        }
    }

    /**
     * Takes the state the screen-touched reducer returns and forces the popup flag off in the
     * copy.
     */
    private fun StateContext<InappsPaymentState>.hideLoginPopupReducer() =
        ScreenTouchedReducer(this).copy(isLoginPopupVisible = false)

    private fun StateContext<InappsPaymentState>.loadingReducer() = LoadingReducer(this)

    private fun StateContext<InappsPaymentState>.initialReducer() = InitialReducer(this)

    /**
     * Gives the collector both this view model and the intent context so it can call back into the
     * reduce helpers and repositories exposed as internal.
     */
    private fun transactionStateCollector(
        viewModel: InappsPaymentViewModel,
        intentContext: IntentContext<InappsPaymentState, InappsPaymentSideEffect>,
    ) = InappsPaymentViewModelTransactionStateCollector(viewModel, intentContext)

    private fun authorizationStateCollector(
        viewModel: InappsPaymentViewModel,
        intentContext: IntentContext<InappsPaymentState, InappsPaymentSideEffect>,
    ) = InappsPaymentViewModelAuthorizationCollector(viewModel, intentContext)

    /**
     * The view model takes no runtime arguments; every dependency comes from injection.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<InappsPaymentViewModel>

    /**
     * Holds the license link that onLicenseClicked opens through the external link feature.
     */
    private companion object {
        @Deprecated("В Базе.PAY будет совсем другой механизм открытия ссылок")
        const val LICENSE_URL = "https://yandex.ru/legal/yandexpay_b2c/"
    }
}
