/*
 * Defines the activity-scoped child of the session component. Its factory builds it from the
 * running activity. It exposes the navigator, the navigator holders, routers, analytics, the
 * destinations map and several payment objects. It also serves as the dependency set for the
 * sign-in and NFC features. ActivityModule makes the one binding declared here, the fullscreen
 * navigator, which reaches the activity's NavController through its nav host fragment.
 */
package com.yandex.pay.inapps.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.domain.usecases.PaymentDataValidator
import com.yandex.pay.inapps.domain.usecases.features.CheckRequiredFeatureFlagsUseCase
import com.yandex.pay.inapps.feature.auth.impl.api.dependencies.InitAuthDependencies
import com.yandex.pay.inapps.feature.nfc.api.NfcFeatureDependencies
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import androidx.navigation.fragment.NavHostFragment
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.core.di.feature.ProjectFeatureDependencies
import com.yandex.pay.inapps.core.di.scopes.ActivityScope
import com.yandex.pay.inapps.core.navigation.NavigatorHolder
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetNavigator
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenNavigator
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenNavigatorSettings
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.presentation.main.PaymentViewModel
import com.yandex.pay.inapps.domain.repositories.split.SelectedSplitPlanRepository
import com.yandex.pay.inapps.presentation.navigation.BoltNavigator
import dagger.BindsInstance
import dagger.Module
import dagger.Provides
import dagger.Subcomponent
import com.yandex.pay.inapps.core.navigation.R as NavigationR

/** The activity's part; it is also what features get as [ProjectFeatureDependencies]. */
@ActivityScope
@Subcomponent(modules = [ActivityModule::class])
internal interface ActivityComponent : ProjectFeatureDependencies, InitAuthDependencies, NfcFeatureDependencies {
    /**
     * There is one per activity component, because ActivityModule provides it under ActivityScope.
     */
    val navigator: BoltNavigator
    override val fullscreenRouter: FullscreenRouter
    override val bottomSheetRouter: BottomSheetRouter
    override val metrica: Metrica
    override val activity: AppCompatActivity
    /**
     * These holders are bound in SessionModule to the same session-scoped router instances as the
     * routers above. Attaching a navigator here lets the router's commands reach this activity.
     */
    val fullscreenNavigatorHolder: NavigatorHolder<FullscreenNavigator>
    val bottomSheetNavigatorHolder: NavigatorHolder<BottomSheetNavigator>
    override val featuresComponentsStore: FeaturesComponentsStore
    override val authFacade: IAuthFacade
    /**
     * This is the map filled by DestinationsModule, keyed by feature interface.
     * JvmSuppressWildcards stops Kotlin from turning the value type into a wildcard, so Dagger
     * matches the map binding.
     */
    override val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>
    val paymentViewModelFactory: PaymentViewModel.Factory
    val selectedSplitPlanRepository: SelectedSplitPlanRepository

    /**
     * The ApplicationContext qualifier makes this the Context passed to the session factory, not
     * the activity.
     */
    @get:ApplicationContext
    override val context: Context
    val paymentDataValidator: PaymentDataValidator
    val checkRequiredFeatureFlagsUseCase: CheckRequiredFeatureFlagsUseCase

    @Subcomponent.Factory
    interface Factory {
        /**
         * BindsInstance makes this activity injectable anywhere in the component, including
         * ActivityModule's navigator.
         */
        fun create(@BindsInstance activity: AppCompatActivity): ActivityComponent
    }
}

/**
 * The resolvers are lambdas, so the fragment lookup runs when the navigator asks for its
 * controller, not when it is built. By then a NavHostFragment must sit under
 * NavigationR.id.ypay_container, or the cast throws.
 */
@Module
internal object ActivityModule {
    /** The fullscreen navigator on the activity's nav host. */
    @Provides
    @ActivityScope
    fun navigator(activity: AppCompatActivity) = BoltNavigator(
        FullscreenNavigatorSettings(
            activityResolver = { activity },
            navControllerResolver = {
                (activity.supportFragmentManager.findFragmentById(NavigationR.id.ypay_container) as NavHostFragment)
                    .navController
            },
        )
    )
}
