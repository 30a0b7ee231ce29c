/*
 * Decides, while the splash screen shows, where the payment flow goes next, then routes there.
 * preloadRequiredData picks one PreloadingResult. An already completed payment URL leads to the
 * success screen. Otherwise a stored token, an anonymous-payment check or the auth feature decides
 * whether order and user data are loaded before the native payment form opens. navigateToNextFlow
 * turns that result into a route, taking feature routes from the injected destinations map. Every
 * transition uses fade animations and pops back to the payment route inclusively.
 */
package com.yandex.pay.inapps.presentation.features.splashflow.splash

import androidx.navigation.NavOptions

import com.yandex.pay.inapps.base.api.bolt.PaymentData.PaymentUrlFlowData
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.repositories.cards.UserPaymentMethodsRepository
import com.yandex.pay.inapps.base.data.repositories.settings.UserSettingsRepository
import com.yandex.pay.inapps.base.data.repositories.user.UserDetailsRepository
import com.yandex.pay.inapps.base.metrica.events.PayEvent
import com.yandex.pay.inapps.base.presentation.features.splash.BaseSplashViewModel
import com.yandex.pay.inapps.core.auth.model.AuthorizationState
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.core.utils.ext.awaitOrThrow
import com.yandex.pay.inapps.core.design.R
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import com.yandex.pay.inapps.domain.usecases.paymentdetails.GetSuccessPaymentDetailsUseCase
import com.yandex.pay.inapps.domain.usecases.paymentdetails.IsPaymentCompletedUseCase
import com.yandex.pay.inapps.domain.usecases.paymentdetails.SuccessPaymentDetailsResponse
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.api.model.AuthorizationFlowEvent
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.toPaymentResultSuccessData
import com.yandex.pay.inapps.presentation.features.splashflow.splash.model.PreloadingResult
import com.yandex.pay.inapps.presentation.navigation.api.AuthorizationFeature
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * The destinations map must hold entries for PaymentFeature and AuthorizationFeature, because the
 * navigation helpers cast the looked-up values to those non-null types. The assisted factory
 * passes no runtime arguments.
 */
internal class SplashViewModel @AssistedInject constructor(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
    private val userDetailsRepository: UserDetailsRepository,
    private val userSettingsRepository: UserSettingsRepository,
    private val orderDetailsRepository: OrderDetailsRepository,
    private val userPaymentMethodsRepository: UserPaymentMethodsRepository,
    private val paymentUrlFlowData: PaymentUrlFlowData,
    private val isPaymentCompletedUseCase: IsPaymentCompletedUseCase,
    private val getSuccessPaymentDetailsUseCase: GetSuccessPaymentDetailsUseCase,
    private val authFacade: IAuthFacade,
    private val finishPaymentHandler: FinishPaymentHandler,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
    private val metrica: Metrica,
    private val authFeature: AuthFeature,
) : BaseSplashViewModel<PreloadingResult>(storeConfig, router) {

    /**
     * Produces exactly one result by branching in order: already paid, then stored token, then
     * anonymous availability, then interactive auth. For example, with no stored token and an
     * order with no anonymous methods, auth runs; on success with a failed user-settings request,
     * the result is Error.
     */
    override suspend fun preloadRequiredData(): PreloadingResult {
        return coroutineScope {
            // This runs before any auth check, so a paid URL never triggers authorization or data
            // loading.
            val isSuccessPaymentAlready = isPaymentCompletedUseCase.execute(paymentUrlFlowData.paymentUrl)
            if (isSuccessPaymentAlready) {
                loadSuccessScreenData()
            } else {
                val authToken = getAuthorizedUserToken()
                // Records only whether a stored token existed, before any fallback is tried.
                metrica.send(PayEvent.AuthorizationChecked(authToken != null))

                if (authToken == null) {
                    // The anonymous check fetches the order without a token; data for a signed-in
                    // user is not loaded on this path.
                    val isAnonymousAvailable = isAnonymousPaymentsAvailable(paymentUrlFlowData)
                    if (isAnonymousAvailable) {
                        PreloadingResult.OpenNativePayment
                    } else {
                        // Only the first event emitted by the auth flow counts; anything other
                        // than Succeeded leads to the login screen.
                        val authorizationResult = authFeature.startAuth().first()
                        if (authorizationResult is AuthorizationFlowEvent.Succeeded) {
                            // Uses the token that the auth flow just returned, the same way the
                            // stored-token branch below uses its token.
                            val dataLoadingError = loadData(authorizationResult.authToken, paymentUrlFlowData)
                            if (dataLoadingError != null) {
                                PreloadingResult.Error(MESSAGE_ERROR_DATA_LOADING)
                            } else {
                                metrica.send(PayEvent.LoadPaymentForm)
                                PreloadingResult.OpenNativePayment
                            }
                        } else {
                            PreloadingResult.NeedAuthorize
                        }
                    }
                } else {
                    val dataLoadingError = loadData(authToken, paymentUrlFlowData)
                    if (dataLoadingError != null) {
                        PreloadingResult.Error(MESSAGE_ERROR_DATA_LOADING)
                    } else {
                        metrica.send(PayEvent.LoadPaymentForm)
                        PreloadingResult.OpenNativePayment
                    }
                }
            }
        }
    }

    /**
     * Fetches order, user details, settings and payment methods one after another. The first
     * failure skips the remaining requests, and the method returns that throwable, or null when
     * all four succeed.
     */
    private suspend fun loadData(
        authToken: OAuthToken,
        paymentUrl: PaymentUrlFlowData,
    ): Throwable? {
        return try {
            // orderUuid is null, so the order is looked up by its URL alone, this time with the
            // user's token.
            orderDetailsRepository
                .getData(
                    OrderByUrlParams(
                        orderUrl = paymentUrl.paymentUrl,
                        authToken = authToken,
                        orderUuid = null,
                    ),
                )
                .awaitOrThrow()
            userDetailsRepository.getData(authToken).awaitOrThrow()
            userSettingsRepository.getData(authToken).awaitOrThrow()
            userPaymentMethodsRepository.getData(authToken).awaitOrThrow()
            null
        } catch (e: Throwable) {
            // A cancelled splash rethrows here. Each failure is reported before it is returned,
            // so callers only map it to PreloadingResult.Error.
            currentCoroutineContext().ensureActive()
            metrica.reportException(e)
            e
        }
    }

    /**
     * Maps each preloading result to exactly one navigation.
     */
    override suspend fun navigateToNextFlow(data: PreloadingResult) {
        when (data) {
            is PreloadingResult.AlreadyPaid -> navigateToResultSuccess(data)
            is PreloadingResult.OpenNativePayment -> navigateToPaymentScreen()
            is PreloadingResult.Error -> {
                // The error event is sent here, not in preloadRequiredData, so it fires only when
                // the error screen is actually shown.
                metrica.send(PayEvent.ErrorLoadPaymentForm)
                navigateToServerError()
            }

            // Only this branch suspends, because navigateToLogin waits for navigation to be
            // allowed.
            PreloadingResult.NeedAuthorize -> navigateToLogin()
        }
    }

    /**
     * Loads required data to show a success screen.
     */
    private suspend fun loadSuccessScreenData(): PreloadingResult {
        // The event is sent before the details request, so it is recorded even if the request
        // later yields Empty.
        metrica.send(PayEvent.LoadSuccessPaymentData)
        // The response is not inspected here; Empty versus Success is resolved in
        // navigateToResultSuccess.
        return PreloadingResult.AlreadyPaid(getSuccessPaymentDetailsUseCase.execute(url = paymentUrlFlowData.paymentUrl))
    }

    /**
     * Checks if a user was authorized before.
     *
     * @return a token of the authorized user, null - otherwise.
     */
    private fun getAuthorizedUserToken(): OAuthToken? {
        // The when is exhaustive over two states: only Authorized carries a token.
        return when (val authState = authFacade.currentAuthorization) {
            is AuthorizationState.Authorized -> authState.token
            AuthorizationState.NotAuthorized -> null
        }
    }

    /**
     * Checks if anonymous payments are available.
     *
     * @return true - if available, false - otherwise.
     */
    private suspend fun isAnonymousPaymentsAvailable(
        paymentUrl: PaymentUrlFlowData,
    ): Boolean {
        // A null from the order lookup counts as not available, which sends an unauthenticated
        // user into the auth flow.
        val orderDetails = orderDetailsRepository
            .getData(
                OrderByUrlParams(
                    orderUrl = paymentUrl.paymentUrl,
                    authToken = null,
                    orderUuid = null,
                ),
            )
            .awaitOrNull() ?: return false

        // Anonymous payment counts as available when the order lists at least one anonymous
        // method.
        return orderDetails.anonymousPaymentMethods.isNotEmpty()
    }

    /**
     * Starts a new root chain at the payment route, using the shared fade and pop-up options.
     */
    private fun navigateToPaymentScreen() {
        router.newRootChain(
            graphRoute = (destinations[PaymentFeature::class.java] as PaymentFeature)
                .createPaymentRoute()
                .copy(navOptions = buildNavOptions()),
        )
    }

    /**
     * firstOrNull suspends until the flow emits true. If the flow completes without ever emitting
     * true, it returns null and the login navigation still proceeds.
     */
    private suspend fun navigateToLogin() {
        // Wait until navigation becomes allowed
        isNavigationAllowed()
            .firstOrNull { isAllowed -> isAllowed }

        router.newRootChain(
            graphRoute = (destinations[AuthorizationFeature::class.java] as AuthorizationFeature)
                .createFeatureRoute()
                .copy(navOptions = buildNavOptions()),
        )
    }

    /**
     * Back on the splash screen is recorded as a cancel and ends the payment through the finish
     * handler.
     */
    override fun onBackPressed() {
        metrica.send(PayEvent.CancelLoadPaymentForm)
        finishPaymentHandler.finish()
    }

    /**
     * Unlike the other routes, this one opens as a local screen. Its options match buildNavOptions
     * but are built inline.
     */
    private fun navigateToServerError() {
        router.navToLocalScreen(
            graphRoute = (destinations[PaymentFeature::class.java] as PaymentFeature)
                .createSplashScreenServerErrorRoute()
                .copy(
                    navOptions = NavOptions.Builder()
                        .setEnterAnim(R.anim.ypay_fade_in)
                        .setExitAnim(R.anim.ypay_fade_out)
                        .setPopUpTo(
                            route = (destinations[PaymentFeature::class.java] as PaymentFeature)
                                .createPaymentRoute().route,
                            inclusive = true,
                        )
                        .build(),
                ),
        )
    }

    /**
     * An Empty details response falls back to the server-error screen with its own failure event.
     */
    private fun navigateToResultSuccess(successResult: PreloadingResult.AlreadyPaid) {
        when (val data = successResult.successPaymentDetails) {
            is SuccessPaymentDetailsResponse.Empty -> {
                metrica.send(PayEvent.FailedOpenSuccessPaymentResultScreen)
                navigateToServerError()
            }

            is SuccessPaymentDetailsResponse.Success -> {
                metrica.send(PayEvent.OpenSuccessPaymentResultScreen)
                router.navToScreen(
                    graphRoute = (destinations[PaymentFeature::class.java] as PaymentFeature).createSuccessScreenRoute(data.toPaymentResultSuccessData()),
                )
            }
        }
    }

    /**
     * Shared options: fade in and out, and popping up to the payment route inclusively, so that
     * route and anything above it are cleared before the new destination.
     */
    private fun buildNavOptions() = NavOptions.Builder()
        .setEnterAnim(R.anim.ypay_fade_in)
        .setExitAnim(R.anim.ypay_fade_out)
        .setPopUpTo(
            route = (destinations[PaymentFeature::class.java] as PaymentFeature)
                .createPaymentRoute().route,
            inclusive = true,
        )
        .build()

    /**
     * The view model is created through this Dagger assisted factory, which takes no extra
     * arguments.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<SplashViewModel>

    companion object {
        // This is the message carried by PreloadingResult.Error whenever loadData returns a
        // failure.
        const val MESSAGE_ERROR_DATA_LOADING = "Loading data failed"
    }
}
