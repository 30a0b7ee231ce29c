/*
 * Lists what the sign-in component takes from its parent. Because AuthFeatureComponent names this
 * interface as a dependency, Dagger exposes each property to it as a binding.
 */
package com.yandex.pay.inapps.feature.auth.impl.api.dependencies

import android.content.Context
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.di.context.ApplicationContext
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.domain.repositories.paymentresult.IPaymentResultRepository

/** What the sign-in feature takes from the app. */
internal interface InitAuthDependencies {
    val featuresComponentsStore: FeaturesComponentsStore
    val fullscreenRouter: FullscreenRouter
    val authFacade: IAuthFacade
    /**
     * JvmSuppressWildcards keeps the map's value type exact, so that Dagger matches it to the map
     * that is provided.
     */
    val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>
    val paymentResultRepository: IPaymentResultRepository

    /**
     * The qualifier sits on the getter, so the Context binding carries ApplicationContext, which
     * is what the authSdk provider asks for.
     */
    @get:ApplicationContext
    val context: Context
}
