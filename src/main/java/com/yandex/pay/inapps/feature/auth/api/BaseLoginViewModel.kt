/*
 * Gives login screens a startLogin that first logs a login_started event with its source and then
 * runs the sign-in flow in the view model's scope.
 */
package com.yandex.pay.inapps.feature.auth.api

import androidx.lifecycle.viewModelScope
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.network.metrica.MetricaEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** A screen with a login button. */
internal abstract class BaseLoginViewModel<S, E>(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
    initialState: S,
    private val metrica: Metrica,
    private val authFeature: AuthFeature,
) : BaseViewModel<S, E>(initialState, storeConfig, router) {

    fun startLogin(source: String) {
        metrica.send(LoginStarted(source))
        // Only the first event is taken and its outcome is ignored, which ends collection. The
        // coroutine is cancelled if the view model is cleared first.
        viewModelScope.launch { authFeature.startAuth().first() }
    }

    private class LoginStarted(source: String) : MetricaEvent {
        override val name = "login_started"
        override val params = mapOf("source" to source)
    }
}
