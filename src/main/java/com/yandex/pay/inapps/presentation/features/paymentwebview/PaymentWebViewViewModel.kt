/*
 * Drives an in-app payment shown in a WebView, from loading the payment page to handing off the
 * payment result. On creation it sends an analytics event, requests a redirect ID for the payment
 * URL, moves the state through WaitForRedirectID to WaitForPaymentResult, and emits a side effect
 * telling the view to load the built mobile SDK payment URL. The view reports back through the
 * public on* callbacks: page loading starts a meta-info request, URL interception checks for the
 * result applink, and JavaScript bridge messages go to handlers for close, relogin, open-url and
 * parse errors. When the result applink is seen, running jobs are cancelled, the parsed result is
 * saved to the repository and the finish handler is called. The polling, relogin and open-url jobs
 * are each replaced when a new one starts, and all three are cancelled when the view is destroyed.
 */
package com.yandex.pay.inapps.presentation.features.paymentwebview

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.yandex.pay.inapps.SessionConfig
import com.yandex.pay.inapps.base.api.bolt.PaymentData
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import com.yandex.pay.inapps.base.metrica.events.PayEvent
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.remoteconfig.RemoteConfig
import com.yandex.pay.inapps.core.remoteconfig.models.WebViewPaymentConfig
import com.yandex.pay.inapps.core.utils.ext.DebugLog
import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository
import com.yandex.pay.inapps.domain.usecases.redirect.CreateRedirectIdUseCase
import com.yandex.pay.inapps.domain.usecases.redirect.GetPaymentUrlMetaInfoUseCase
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.webview.api.WebViewFacadeProvider
import com.yandex.pay.inapps.presentation.features.paymentflow.payment.FinishPaymentHandler
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.PaymentUrlBuilder
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.PaymentUrlResultParser
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.buildMobSdkPaymentUrl
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.buildResultApplinkUrl
import com.yandex.pay.inapps.presentation.features.paymentwebview.js.AmJavascriptMessage
import dagger.Lazy
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Created through the assisted Factory below; state starts at Initial, and the constructor values
 * are copied into fields in init before initialize runs.
 */
internal class PaymentWebViewViewModel @AssistedInject constructor(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
    sessionConfig: SessionConfig,
    authFeature: AuthFeature,
    paymentUrlFlowData: Lazy<PaymentData.PaymentUrlFlowData>,
    webViewFacadeProvider: WebViewFacadeProvider,
    createRedirectIdUseCase: CreateRedirectIdUseCase,
    getPaymentUrlMetaInfoUseCase: GetPaymentUrlMetaInfoUseCase,
    paymentResultRepository: IPaymentResultRepository,
    finishPaymentHandler: FinishPaymentHandler,
    snackbarDataEmitter: SnackbarDataEmitter,
    metrica: Metrica,
    remoteConfig: RemoteConfig,
) : BaseViewModel<PaymentWebViewState, PaymentWebViewSideEffect>(
    initialState = PaymentWebViewState.Initial,
    storeConfig = storeConfig,
    router = router,
) {

    private val sessionConfig: SessionConfig
    internal val authFeature: AuthFeature
    private val paymentUrlFlowData: Lazy<PaymentData.PaymentUrlFlowData>
    private val webViewFacadeProvider: WebViewFacadeProvider
    private val createRedirectIdUseCase: CreateRedirectIdUseCase
    private val getPaymentUrlMetaInfoUseCase: GetPaymentUrlMetaInfoUseCase
    private val paymentResultRepository: IPaymentResultRepository
    private val finishPaymentHandler: FinishPaymentHandler
    private val snackbarDataEmitter: SnackbarDataEmitter
    internal val metrica: Metrica
    private val remoteConfig: RemoteConfig

    /**
     * Read once at construction, so remote config changes after this ViewModel exists do not
     * affect the screen.
     */
    private val webViewConfig: WebViewPaymentConfig
    /**
     * Built once from the config client ID and session environment; isResultApplink compares
     * intercepted URL hosts against this URL's host.
     */
    private val resultApplink: PaymentUrlBuilder.Info

    /**
     * Each job slot holds at most one coroutine: starting a new one cancels the previous one, and
     * cancelEverything cancels and clears all three.
     */
    private var pollingJob: Job? = null
    internal var openUrlJob: Job? = null
    private var reloginJob: Job? = null

    init {
        this.sessionConfig = sessionConfig
        this.authFeature = authFeature
        this.paymentUrlFlowData = paymentUrlFlowData
        this.webViewFacadeProvider = webViewFacadeProvider
        this.createRedirectIdUseCase = createRedirectIdUseCase
        this.getPaymentUrlMetaInfoUseCase = getPaymentUrlMetaInfoUseCase
        this.paymentResultRepository = paymentResultRepository
        this.finishPaymentHandler = finishPaymentHandler
        this.snackbarDataEmitter = snackbarDataEmitter
        this.metrica = metrica
        this.remoteConfig = remoteConfig

        // webViewConfig must be assigned before the next line, which passes it to
        // getResultApplinkUrl.
        webViewConfig = this.remoteConfig.webViewPaymentConfig
        resultApplink = getResultApplinkUrl(webViewConfig, sessionConfig)

        DebugLog.d(LOG_TAG, "Initializing with config: $webViewConfig")
        // Called last so that every field the intent body reads, including webViewConfig and
        // resultApplink, is already assigned.
        initialize()
    }

    private fun initialize() = intent {
        metrica.send(PayEvent.InitWebViewForm)

        // The payment data is Lazy, so it is first obtained here, inside the intent.
        val data = paymentUrlFlowData.get()
        // The redirect ID result is only logged; the page is loaded whether the call succeeded or
        // failed.
        val result = createRedirectIdUseCase.execute(data.paymentUrl)
        if (result.isSuccess) {
            DebugLog.d(LOG_TAG, "RedirectID completed successfully")
        }
        if (result.isFailure) {
            DebugLog.d(LOG_TAG, "RedirectID failed to complete")
        }

        // Set only after the redirect ID call has returned, and immediately followed by
        // WaitForPaymentResult in the same intent.
        reducer { PaymentWebViewState.WaitForRedirectID }

        val facade = webViewFacadeProvider.provideWebViewFacade()
        val paymentUrl = data.paymentUrl
        val mobSdkPaymentUrl = getMobSdkPaymentUrl(
            webViewConfig = webViewConfig,
            sessionConfig = sessionConfig,
            paymentData = data,
        )

        reducer { PaymentWebViewState.WaitForPaymentResult }

        // The view gets both the raw payment URL and the wrapped mobile SDK URL, with no extra
        // redirect headers and none skipped.
        sideEffect(
            PaymentWebViewSideEffect.LoadTargetURL(
                webViewFacade = facade,
                webViewPaymentConfig = webViewConfig,
                paymentUrl = paymentUrl,
                mobSdkPaymentUrl = mobSdkPaymentUrl.url,
                redirectHeaders = emptyMap(),
                headersToSkip = emptyList(),
            )
        )
    }

    /**
     * Back presses go to the view as a side effect; onHandleBackPressed is the path that finishes
     * the payment and performs the base back navigation.
     */
    override fun onBackPressed() {
        intent {
            sideEffect(PaymentWebViewSideEffect.HandleBackPressed)
        }
    }

    /**
     * Cancels any earlier meta-info request, so only the request for the latest loading URL keeps
     * running; its outcome is only logged.
     */
    fun onPaymentLoadingStarted(paymentUrl: String) {
        metrica.send(PayEvent.StartLoadWebViewForm)
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            val result = getPaymentUrlMetaInfoUseCase.execute(paymentUrl)
            if (result.isSuccess) {
                val paymentMetaInfo = result.getOrThrow()
                DebugLog.d(LOG_TAG, "Got payment meta info with status ${paymentMetaInfo.orderStatus}")
            }
            if (result.isFailure) {
                DebugLog.d(LOG_TAG, "Failed to get payment meta info")
            }
        }
    }

    /**
     * True tells the WebView not to load the URL because it was the result applink and was
     * handled; any other URL returns false and loads normally.
     */
    fun onShouldOverrideUrlLoading(url: Uri): Boolean {
        DebugLog.d(LOG_TAG, "Intercepting URL :: $url")
        return interceptPaymentResultUrl(url)
    }

    fun onHandleBackPressed() {
        // The payment is finished before the base back navigation runs.
        finishPaymentHandler.finish()
        super.onBackPressed()
    }

    fun onAmJavascriptMessage(message: AmJavascriptMessage) {
        // Each branch checks one message subtype; a message matching no branch is ignored.
        when {
            message is AmJavascriptMessage.Close -> handleCloseMessage()
            message is AmJavascriptMessage.Ready -> handleReadyMessage(message)
            message is AmJavascriptMessage.Relogin -> handleReloginMessage()
            message is AmJavascriptMessage.OpenUrl -> handleOpenUrlMessage(message)
            message is AmJavascriptMessage.Error -> handleErrorMessage(message)
        }
    }

    /**
     * Only logs the URL and shows a default error snackbar; the payment state is unchanged.
     */
    fun onFailedToOpenUrl(url: String) {
        DebugLog.d(LOG_TAG, "Failed to open: $url")
        snackbarDataEmitter.emitSnackbarData(SnackbarEvent.createDefaultErrorSnackbarEvent())
    }

    fun onDestroyView() {
        DebugLog.d(LOG_TAG, "The view is destroyed")
        cancelEverything()
    }

    /**
     * A close message from the page is treated like a confirmed back press: the payment is
     * finished and back navigation follows.
     */
    private fun handleCloseMessage() = intent {
        DebugLog.d(LOG_TAG, "Handle message :: close")
        onHandleBackPressed()
    }

    /**
     * Only logs; a ready message changes no state.
     */
    private fun handleReadyMessage(message: AmJavascriptMessage.Ready) = intent {
        DebugLog.d(LOG_TAG, "Handle message :: ready $message")
    }

    /**
     * A second relogin request cancels a relogin that is still running before starting a new one.
     */
    private fun handleReloginMessage() = intent {
        DebugLog.d(LOG_TAG, "Handle message :: relogin")
        reloginJob?.cancel()
        reloginJob = viewModelScope.launch {
            authFeature.relogin()
        }
    }

    /**
     * The side effect is emitted from a new coroutine, so a later OpenUrl message arriving before
     * it runs cancels it and only the newer URL is opened.
     */
    private fun handleOpenUrlMessage(message: AmJavascriptMessage.OpenUrl) = intent {
        DebugLog.d(LOG_TAG, "Handle message :: open url")
        openUrlJob?.cancel()
        openUrlJob = viewModelScope.launch {
            sideEffect(PaymentWebViewSideEffect.OpenUrl(message.url))
        }
    }

    /**
     * Only the simple class name of the failure reason is logged and reported, not its content;
     * this handler runs outside intent.
     */
    private fun handleErrorMessage(message: AmJavascriptMessage.Error) {
        DebugLog.e(
            LOG_TAG,
            "Failed to parse message :: " +
                message.reason.javaClass.simpleName
        )
        metrica.reportLogicError(
            "Failed to parse web page message: ${message.reason.javaClass.simpleName}"
        )
    }

    /**
     * Setting each slot to null after cancelling leaves no finished jobs referenced, and the safe
     * calls make repeated calls harmless.
     */
    private fun cancelEverything() {
        pollingJob?.cancel()
        pollingJob = null
        reloginJob?.cancel()
        reloginJob = null
        openUrlJob?.cancel()
        openUrlJob = null
    }

    /**
     * Jobs are cancelled first so no meta-info polling, relogin or URL opening continues once the
     * result is known; the result is then saved before finishing so it is stored when the finish
     * handler runs.
     */
    internal fun interceptPaymentResultUrl(url: Uri): Boolean {
        if (isResultApplink(url)) {
            cancelEverything()

            val result = PaymentUrlResultParser.convertResult(url)
            DebugLog.d(LOG_TAG, "Got redirect result: ${result.javaClass.simpleName}")
            paymentResultRepository.save(result)

            finishPaymentHandler.finish()
            return true
        }
        return false
    }

    // The URL is the result applink when its host matches the applink host
    private fun isResultApplink(uri: Uri): Boolean {
        // Any exception while parsing either URL yields false, and a URL without a host, such as a
        // relative one, never matches; a URL with the applink host and any path or query matches.
        return runCatching {
            val applinkHost = Uri.parse(resultApplink.url).host
            val host = uri.host
            host != null && host == applinkHost
        }.getOrDefault(false)
    }

    /**
     * Takes no assisted arguments; every dependency comes from the graph.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<PaymentWebViewViewModel> {
    }

    private companion object {
        /**
         * Wraps the merchant payment URL with the web view client ID and the session environment;
         * the environment is also passed to the builder itself.
         */
        private fun getMobSdkPaymentUrl(
            webViewConfig: WebViewPaymentConfig,
            sessionConfig: SessionConfig,
            paymentData: PaymentData.PaymentUrlFlowData,
        ): PaymentUrlBuilder.Info {
            return buildMobSdkPaymentUrl(
                paymentUrlEnvironment = sessionConfig.environment,
            ) {
                setPaymentUrl(paymentData.paymentUrl)
                setClientId(webViewConfig.webViewClientID)
                setEnvironment(sessionConfig.environment)
            }
        }

        private fun getResultApplinkUrl(
            webViewConfig: WebViewPaymentConfig,
            sessionConfig: SessionConfig,
        ): PaymentUrlBuilder.Info {
            // Uses the same client ID and environment as the payment URL, so the applink host
            // follows the session environment.
            return buildResultApplinkUrl(
                paymentUrlEnvironment = sessionConfig.environment,
                clientId = webViewConfig.webViewClientID,
            )
        }

        const val LOG_TAG = "WebViewRedirect"
    }
}
