/*
 * Builds and keeps one payment session's object graph. The factory creates a SessionComponent from
 * the launch config, session key, required feature flags, URL flow data and application context.
 * SessionComponents stores it by key so that a re-created activity gets the same one back. Each
 * activity builds an ActivityComponent from activityComponentFactory. The sign-in, NFC and split
 * plan providers read whichever ActivityComponent CurrentActivityComponent holds when they run.
 * Screens get their view model factories from the child component that screenComponentFactory
 * picks by navigation graph.
 */
package com.yandex.pay.inapps.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.PaymentSessionKey
import com.yandex.pay.inapps.SessionConfig
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.api.bolt.PaymentData.PaymentUrlFlowData
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.core.repositories.cashback.CashbackBatchRepository
import com.yandex.pay.inapps.base.core.repositories.split.ISelectedSplitPlanRepository
import com.yandex.pay.inapps.base.data.channels.snackbar.SnackbarDataEmitter
import com.yandex.pay.inapps.core.auth.AuthModule
import com.yandex.pay.inapps.core.network.di.NetworkModule
import com.yandex.pay.inapps.data.remoteconfig.RemoteConfigModule
import com.yandex.pay.inapps.domain.usecases.transaction.PaymentInteractor
import com.yandex.pay.inapps.feature.webview.impl.WebViewModule
import com.yandex.pay.inapps.presentation.features.paymentwebview.data.PaymentUrlEnvironment
import com.yandex.pay.inapps.core.di.components.abstrations.IComponentFactory
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.core.di.scopes.SessionScope
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelFactoriesComponent
import com.yandex.pay.inapps.core.navigation.NavigatorHolder
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetNavigator
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouterImpl
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenNavigator
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouterImpl
import com.yandex.pay.inapps.core.network.models.features.FeatureFlag
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import dagger.Binds
import dagger.BindsInstance
import dagger.Component
import dagger.Module
import dagger.Provides
import dagger.multibindings.Multibinds
import com.yandex.pay.inapps.feature.auth.api.AuthFeature
import com.yandex.pay.inapps.feature.auth.impl.api.AuthFeatureFactory
import com.yandex.pay.inapps.feature.nfc.api.NfcFeature
import com.yandex.pay.inapps.feature.nfc.impl.api.NfcFeatureFactory
import javax.inject.Inject

/**
 * One payment session: it outlives the activity (see [SessionComponents]). The routers live here,
 * so view models keep working routers across activity re-creation; the activity attaches its
 * navigator to them.
 */
@SessionScope
@Component(modules = [SessionModule::class, DestinationsModule::class, AuthModule::class, NetworkModule::class, RemoteConfigModule::class, PaymentModule::class, WebViewModule::class])
internal abstract class SessionComponent : IRootComponent {
    /**
     * Each create call gives a new ActivityComponent that shares this session's scoped objects,
     * such as the routers and the features store.
     */
    abstract fun activityComponentFactory(): ActivityComponent.Factory

    /**
     * Session-scoped, so every caller gets the same holder and sees the same component field.
     */
    abstract fun currentActivityComponent(): CurrentActivityComponent

    /**
     * Each call returns a new PaymentGraphComponent, and its GraphScope objects live as long as
     * the caller keeps that instance.
     */
    abstract fun paymentGraphComponent(): PaymentGraphComponent

    abstract fun fragmentComponent(): FragmentComponent

    /** The session's last cashback batch, which the cashback info screen shows. */
    abstract fun cashbackBatchRepository(): CashbackBatchRepository

    /** The session's payment, whose states the screens follow. */
    abstract fun paymentInteractor(): PaymentInteractor

    /** The screens' snackbars, which the activity shows. */
    abstract fun snackbarDataEmitter(): SnackbarDataEmitter

    /**
     * screenComponentFactory(null) gives a factory of fragment components, and
     * screenComponentFactory(R.id.payment_graph) gives one of payment graph components. Any other
     * ID throws IllegalArgumentException at once, not when the factory is used.
     */
    override fun screenComponentFactory(graphIdRes: Int?): IComponentFactory<ViewModelFactoriesComponent> =
        when (graphIdRes) {
            // The lambda runs on every create, so each call yields a new subcomponent.
            null -> IComponentFactory { fragmentComponent() }
            R.id.payment_graph -> IComponentFactory { paymentGraphComponent() }
            else -> throw IllegalArgumentException("No component for the graph $graphIdRes")
        }

    @Component.Factory
    interface Factory {
        /**
         * All five arguments become injectable by type. JvmSuppressWildcards lets the Set match
         * injection points asking for Set<FeatureFlag>. The Context is reachable only with the
         * ApplicationContext qualifier.
         */
        fun create(
            @BindsInstance config: BaseConfig,
            @BindsInstance sessionKey: PaymentSessionKey,
            @BindsInstance requiredFeatures: Set<@JvmSuppressWildcards FeatureFlag>,
            @BindsInstance paymentUrlFlowData: PaymentUrlFlowData,
            @BindsInstance @ApplicationContext context: Context,
        ): SessionComponent
    }
}

@Module
internal abstract class SessionModule {
    /**
     * This binding and fullscreenNavigatorHolder both resolve to the one session-scoped
     * FullscreenRouterImpl. Commands sent through the router therefore reach the navigator set
     * through the holder. Without the shared scope, the two would be separate objects.
     */
    @Binds
    abstract fun fullscreenRouter(impl: FullscreenRouterImpl): FullscreenRouter

    @Binds
    abstract fun fullscreenNavigatorHolder(impl: FullscreenRouterImpl): NavigatorHolder<FullscreenNavigator>

    /**
     * As with the fullscreen pair, the bottom sheet router and its holder are the same
     * session-scoped instance.
     */
    @Binds
    abstract fun bottomSheetRouter(impl: BottomSheetRouterImpl): BottomSheetRouter

    @Binds
    abstract fun bottomSheetNavigatorHolder(impl: BottomSheetRouterImpl): NavigatorHolder<BottomSheetNavigator>

    /** Screen components add their view models' factories. */
    @Multibinds
    abstract fun viewModelFactories(): Map<Class<out ViewModel>, IViewModelFactory<*>>

    companion object {
        // Both fullscreen bindings above depend on this provider, which yields one instance per
        // session.
        @Provides
        @SessionScope
        fun fullscreenRouterImpl(scopes: CoroutineScopes) = FullscreenRouterImpl(scopes)

        @Provides
        @SessionScope
        fun bottomSheetRouterImpl(scopes: CoroutineScopes) = BottomSheetRouterImpl(scopes)

        // There is one store for the whole session, and ActivityComponent's
        // featuresComponentsStore returns it.
        @Provides
        @SessionScope
        fun featuresComponentsStore() = FeaturesComponentsStore()

        /** The web payment page is served from the backend of the launch config. */
        @Provides
        fun sessionConfig(config: BaseConfig) = SessionConfig(environment = PaymentUrlEnvironment(config.backendUrl))

        /** Kept for the session: it holds the sign-in component, which the features store holds only weakly. */
        @Provides
        @SessionScope
        fun authFeatureFactory(activities: CurrentActivityComponent): AuthFeatureFactory =
            AuthFeatureFactory { requireNotNull(activities.component) }

        // Built once per session, on first request, from the factory kept above.
        @Provides
        @SessionScope
        fun authFeature(factory: AuthFeatureFactory): AuthFeature = factory.create()

        // The lambda reads the current activity component only when it is called. A component must
        // be set by then, or requireNotNull throws IllegalArgumentException. This same NfcFeature
        // is the NFC entry in the destinations map.
        @Provides
        @SessionScope
        fun nfcFeature(activities: CurrentActivityComponent): NfcFeature =
            NfcFeatureFactory { requireNotNull(activities.component) }.create()

        /** The split plan chosen in the activity that shows the session now. */
        @Provides
        fun selectedSplitPlan(activities: CurrentActivityComponent): ISelectedSplitPlanRepository =
            requireNotNull(activities.component).selectedSplitPlanRepository
    }
}

/** The activity that shows the session now; features take their dependencies from it. */
@SessionScope
internal class CurrentActivityComponent @Inject constructor() {
    /**
     * Null until an activity sets it. The auth, NFC and split plan providers throw if they read it
     * while it is still null.
     */
    var component: ActivityComponent? = null
}

/** The session components by session key, so a re-created activity finds its session. */
internal object SessionComponents {
    /**
     * This object holds the entries for the life of the process. An entry stays until remove is
     * called for its key.
     */
    private val components = HashMap<PaymentSessionKey, SessionComponent>()

    /**
     * getOrPut calls create only when the key has no entry. A second call with the same key
     * returns the first component and never runs its create.
     */
    fun getOrCreate(key: PaymentSessionKey, create: () -> SessionComponent): SessionComponent =
        components.getOrPut(key, create)

    /**
     * After this, getOrCreate for the key builds a new session. Removing a key that is not present
     * does nothing.
     */
    fun remove(key: PaymentSessionKey) {
        components.remove(key)
    }
}
