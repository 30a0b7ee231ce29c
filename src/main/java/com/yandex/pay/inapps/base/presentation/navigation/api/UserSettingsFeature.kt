/*
 * Contract for the user settings feature, which also offers a route to its wizard settings screen.
 */
package com.yandex.pay.inapps.base.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute

internal interface UserSettingsFeature : FeaturesGraph {
    fun createWizardSettingsRoute(): ScreenRoute
}
