/*
 * Runs the library's payment session inside one activity. onCreate parses the launch arguments,
 * then builds or reuses the session's Dagger component and a new activity component, and only then
 * lets the super call restore fragments. A parse failure finishes the activity at once. On a fresh
 * start, the payment data is validated, the native or web view flow is chosen, and the navigation
 * graph is built for it. On re-creation, the graph is rebuilt from the saved flow flag. The
 * fullscreen navigator is attached only between onResume and onPause, and the session is removed
 * when the activity finishes.
 */
package com.yandex.pay.inapps.presentation.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarEvent
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
import com.yandex.pay.inapps.presentation.navigation.api.PaymentWebViewFeature
import kotlinx.coroutines.launch
import com.yandex.pay.inapps.core.navigation.R as NavigationR
import com.yandex.pay.inapps.PaymentData
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.api.bolt.PaymentData as BoltPaymentData
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponentProvider
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStoreProvider
import com.yandex.pay.inapps.core.di.feature.ProjectFeatureDependencies
import com.yandex.pay.inapps.core.di.feature.ProjectFeatureDependenciesProvider
import com.yandex.pay.inapps.di.ActivityComponent
import com.yandex.pay.inapps.di.ActivityModule
import com.yandex.pay.inapps.di.DaggerSessionComponent
import com.yandex.pay.inapps.di.SessionComponent
import com.yandex.pay.inapps.di.SessionComponents
import com.yandex.pay.inapps.presentation.activity.intentparser.YPayContractArgsParser
import com.yandex.pay.inapps.presentation.activity.intentparser.YPayContractArgsParser.YPayArgsParsingException
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.presentation.main.PaymentLauncher
import com.yandex.pay.inapps.presentation.main.PaymentViewModel
import com.yandex.pay.inapps.presentation.main.YPayContractArgs

/**
 * The library's only activity: it reads the launch arguments and hosts the payment screens.
 */
internal class YPayActivity :
    AppCompatActivity(),
    IRootComponentProvider,
    ProjectFeatureDependenciesProvider,
    FeaturesComponentsStoreProvider {

    /**
     * Set by createComponents. It stays null when parsing failed, so onDestroy then removes no
     * session.
     */
    private var sessionKey: PaymentSessionKey? = null
    /**
     * Records which graph was built. It is saved in onSaveInstanceState so that re-creation
     * rebuilds the same flow.
     */
    private var nativeFlow = true
    /**
     * Assigned only when parsing succeeds. rootComponent throws if it is read before that.
     */
    private lateinit var sessionComponent: SessionComponent

    /** Null when the launch arguments could not be read. */
    internal var activityComponent: ActivityComponent? = null
        private set

    /** Runs the session's payments for the screens and shows their states; it outlives re-creation. */
    internal val paymentViewModel: PaymentViewModel by injectedViewModel { requireNotNull(activityComponent).paymentViewModelFactory.create() }

    /**
     * Built on first use around paymentViewModel, whose factory lambda fails with requireNotNull
     * when activityComponent is null.
     */
    internal val paymentLauncher by lazy { PaymentLauncher(paymentViewModel) }

    override val rootComponent: IRootComponent
        get() = sessionComponent

    /**
     * Throws when parsing failed, and so does featuresComponentsStore.
     */
    override val projectFeatureDependencies: ProjectFeatureDependencies
        get() = requireNotNull(activityComponent)

    override val featuresComponentsStore: FeaturesComponentsStore
        get() = requireNotNull(activityComponent).featuresComponentsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // The components come before super.onCreate, which restores fragments that may ask for them.
        val args = YPayContractArgsParser().parseArgs(this).onSuccess { createComponents(it) }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ypay_activity)
        // The failure holds the parser's exception, and its finishReason becomes the failure
        // result. The return stops before anything reads the components that were never created.
        args.onFailure { error ->
            ActivityModule.navigator(this).finish(YPayResult.Failure((error as YPayArgsParsingException).finishReason))
            return
        }
        // Reading the property creates the view model now, at a point where activityComponent is
        // known to be set.
        paymentViewModel
        lifecycleScope.launch {
            // Collection runs only while the activity is started and begins again on each return
            // to started. Snackbar events are therefore shown as toasts only while the activity is
            // visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                sessionComponent.snackbarDataEmitter().snackbars.collect { event ->
                    when (event) {
                        is SnackbarEvent.Show -> Toast.makeText(this@YPayActivity, event.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        // Screens handle back themselves; this one is reached only when none does.
        onBackPressedDispatcher.addCallback(this) { activityComponent?.fullscreenRouter?.goBack() }
        // A saved state means re-creation, so the flow chosen earlier is rebuilt without
        // validating again.
        if (savedInstanceState != null) {
            setRootGraph(savedInstanceState.getBoolean(NATIVE_FLOW_KEY))
        } else {
            // start suspends, so it runs in the lifecycle scope. getOrThrow cannot throw here,
            // because a failure has already returned.
            lifecycleScope.launch { start(args.getOrThrow().paymentData) }
        }
    }

    /**
     * Pays natively when the payment data belongs to the configured merchant and the remote config
     * covers the features the merchant requires; otherwise in the web view.
     */
    private suspend fun start(paymentData: PaymentData) {
        val component = requireNotNull(activityComponent)
        // Invalid payment data finishes the activity with a failure before any graph is set.
        if (!component.paymentDataValidator.validate(paymentData)) {
            component.fullscreenRouter.finish(YPayResult.Failure("payment data is not valid for the merchant"))
            return
        }
        // True selects the native flow, false the web view flow.
        nativeFlow = component.checkRequiredFeatureFlagsUseCase.execute(Unit)
        setRootGraph(nativeFlow)
    }

    /** The payment graph with every feature's graph nested in it. */
    private fun setRootGraph(nativeFlow: Boolean) {
        this.nativeFlow = nativeFlow
        val destinations = requireNotNull(activityComponent).destinations
        // The container comes from setContentView, so this must run after it. The cast fails if
        // any other fragment occupies the container.
        val navController = (supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment)
            .navController
        // getValue throws when no PaymentFeature is registered. Example: with Payment, WebView and
        // one other feature and nativeFlow false, the root nests the other two graphs and starts
        // at the WebView graph. With nativeFlow true, it keeps its own start destination.
        val root = destinations.getValue(PaymentFeature::class.java).provideFeaturesGraph(navController)
        destinations.values.filter { it !is PaymentFeature }.forEach { destination ->
            val graph = destination.provideFeaturesGraph(navController)
            root.addDestination(graph)
            if (!nativeFlow && destination is PaymentWebViewFeature) root.setStartDestination(graph.id)
        }
        // The graph is assigned only after all nesting and the start destination are final, so the
        // controller starts from the chosen entry.
        navController.graph = root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored after the super call, under NATIVE_FLOW_KEY, and read back in onCreate on
        // re-creation.
        outState.putBoolean(NATIVE_FLOW_KEY, nativeFlow)
    }

    private fun createComponents(args: YPayContractArgs) {
        sessionKey = args.sessionKey
        // The lambda builds a session component only when SessionComponents has none for this key.
        // The single when branch covers the one PaymentData kind.
        sessionComponent = SessionComponents.getOrCreate(args.sessionKey) {
            DaggerSessionComponent.factory().create(
                config = args.payConfig,
                sessionKey = args.sessionKey,
                requiredFeatures = args.requiredFeatures,
                paymentUrlFlowData = when (val data = args.paymentData) {
                    is PaymentData.PaymentUrlFlowData -> BoltPaymentData.PaymentUrlFlowData(data.paymentUrl)
                },
                context = applicationContext,
            )
        }
        // Each activity instance gets its own activity component, which is also registered as the
        // session's current one.
        activityComponent = sessionComponent.activityComponentFactory().create(this)
            .also { sessionComponent.currentActivityComponent().component = it }
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached only while the activity is resumed. When parsing failed there
        // is no component, and this step is skipped.
        activityComponent?.run { fullscreenNavigatorHolder.setNavigator(navigator) }
    }

    override fun onPause() {
        // Detaching the navigator here pairs it with its attachment in onResume.
        activityComponent?.fullscreenNavigatorHolder?.removeNavigator()
        super.onPause()
    }

    override fun onDestroy() {
        // The session ends with the activity unless it is only being re-created.
        if (isFinishing) sessionKey?.let(SessionComponents::remove)
        super.onDestroy()
    }

    private companion object {
        /**
         * Bundle key under which nativeFlow is saved and restored.
         */
        const val NATIVE_FLOW_KEY = "ypay_native_flow"
    }
}
