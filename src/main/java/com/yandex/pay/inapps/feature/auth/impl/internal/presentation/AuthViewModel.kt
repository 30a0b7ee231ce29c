/*
 * Runs the sign-in screen and hands its outcome to whoever started it. A caller collects
 * AuthFeatureImpl.startAuth, whose subscription opens the screen marked as in flow. AuthViewModel
 * asks the screen to open the sign-in at once, maps the launcher's result to an
 * AuthorizationFlowEvent and stores the token on success. It then reports the event through the
 * feature's shared flow and leaves the screen. A report reaches the collector only when both
 * classes hold the same feature-scoped AuthFeatureImpl.
 */
package com.yandex.pay.inapps.feature.auth.impl.internal.presentation

import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.SavedStateHandle
import com.yandex.authsdk.YandexAuthToken
import com.yandex.pay.inapps.core.auth.model.OAuthToken
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.arguments.NavigationArg
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.api.model.AuthorizationFlowEvent
import com.yandex.pay.inapps.feature.auth.impl.internal.di.AuthFeatureScope
import com.yandex.pay.inapps.feature.auth.impl.internal.models.OAuthScope
import com.yandex.pay.inapps.feature.auth.impl.internal.models.YPayAuthResult
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler
import com.yandex.pay.inapps.presentation.navigation.api.AuthorizationFeature
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
import androidx.navigation.NavType
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

internal object AuthUiState

internal sealed interface AuthSideEffect {
    object OpenYandexAuth : AuthSideEffect
    object SelectUser : AuthSideEffect
}

internal fun YandexAuthToken.toAuthToken(): OAuthToken = OAuthToken(value)

/** The sign-in runs: [startAuth] opens the sign-in screen, which reports its outcome here. */
@AuthFeatureScope
internal class AuthFeatureImpl @Inject constructor(
    private val router: FullscreenRouter,
    private val authFacade: IAuthFacade,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
) : AuthFeature {

    // Nothing is replayed, so an event reported with no collector is lost; the one spare slot lets
    // tryEmit succeed while a collector is still busy with the previous event.
    private val events = MutableSharedFlow<AuthorizationFlowEvent>(extraBufferCapacity = 1)

    fun report(event: AuthorizationFlowEvent) {
        events.tryEmit(event)
    }

    // The screen opens from onSubscription, after the collector is registered, so the screen's
    // report cannot arrive before anyone listens. Each new collection opens the screen again.
    override fun startAuth(): Flow<AuthorizationFlowEvent> = events.onSubscription {
        router.navToScreen(
            (destinations[AuthorizationFeature::class.java] as AuthorizationFeature).createFeatureRoute(
                arguments = mapOf(IN_FLOW_KEY to NavigationArg(NavType.BoolType, true)),
            )
        )
    }

    // Signs out, then suspends until the first event of a fresh sign-in, whatever its outcome.
    // first() ends the collection after that event, so the screen is opened once.
    override suspend fun relogin() {
        authFacade.logout()
        startAuth().first()
    }

    companion object {
        /** Set when a caller waits for the outcome; otherwise the screen is the flow's root. */
        const val IN_FLOW_KEY = "auth_in_flow"
    }
}

internal class AuthViewModel @AssistedInject constructor(
    storeConfig: StoreConfig,
    override val router: FullscreenRouter,
    private val authFacade: IAuthFacade,
    private val feature: AuthFeatureImpl,
    private val resultContract: AuthResultContract,
    private val finishPaymentHandler: FinishPaymentHandler,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
    @Assisted savedStateHandle: SavedStateHandle,
) : BaseViewModel<AuthUiState, AuthSideEffect>(AuthUiState, storeConfig, router) {

    /**
     * A missing key or false both mean the screen is the root of the flow, not a step opened by
     * startAuth.
     */
    private val inFlow = savedStateHandle.get<Boolean>(AuthFeatureImpl.IN_FLOW_KEY) == true

    /**
     * Runs once per view model, so a configuration change that keeps the view model does not
     * reopen the sign-in.
     */
    init {
        intent { sideEffect(AuthSideEffect.OpenYandexAuth) }
    }

    /**
     * Both launchers register the same contract and handler, so every result goes through
     * onResult. Like any registerForActivityResult call, this has to happen before the caller is
     * started.
     */
    fun authLauncher(caller: ActivityResultCaller): ActivityResultLauncher<OAuthScope> =
        caller.registerForActivityResult(resultContract, ::onResult)

    fun selectUserLauncher(caller: ActivityResultCaller): ActivityResultLauncher<OAuthScope> =
        caller.registerForActivityResult(resultContract, ::onResult)

    /**
     * The token goes to the auth facade before the report, so a collector reacting to Succeeded
     * finds it already handed over.
     */
    private fun onResult(result: YPayAuthResult) = intent {
        val event = when (result) {
            is YPayAuthResult.Success -> AuthorizationFlowEvent.Succeeded(result.authToken)
                .also { authFacade.login(result.authToken) }
            is YPayAuthResult.Failure -> AuthorizationFlowEvent.Failed(result.exception)
            YPayAuthResult.Cancelled -> AuthorizationFlowEvent.Cancelled
        }
        // The report comes before any navigation, so relogin's first() resumes whichever branch
        // runs below.
        feature.report(event)
        // In flow the screen only pops back to the collector of startAuth. Otherwise it owns the
        // flow: a success makes the payment screen the new root, and a failure or cancel ends the
        // payment.
        when {
            inFlow -> router.goBack()
            // The screen is the root after the splash found no way to pay signed out.
            event is AuthorizationFlowEvent.Succeeded -> router.newRootChain(
                (destinations[PaymentFeature::class.java] as PaymentFeature).createPaymentRoute()
            )
            else -> finishPaymentHandler.finish()
        }
    }

    @AssistedFactory
    interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<AuthViewModel>
}
