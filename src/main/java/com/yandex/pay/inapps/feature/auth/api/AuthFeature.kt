package com.yandex.pay.inapps.feature.auth.api

import com.yandex.pay.inapps.core.di.feature.Feature
import com.yandex.pay.inapps.feature.auth.api.model.AuthorizationFlowEvent
import kotlinx.coroutines.flow.Flow

/** Signs the user in. */
internal interface AuthFeature : Feature {
    /** Opens the sign-in screen; the flow gives the events of that run. */
    fun startAuth(): Flow<AuthorizationFlowEvent>

    /** Signs out and in again. */
    suspend fun relogin()
}
