/*
 * Connects the user settings feature to navigation: it supplies its start route, its graph, and a
 * route to the wizard screen.
 */
package com.yandex.pay.inapps.base.presentation.navigation.data

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.navigation.api.UserSettingsFeature

internal class UserSettingsDestination : UserSettingsFeature {

    override val startRoute: String = "yandex-pay://user_settings"

    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_user_settings_graph)

    /**
     * Built with createFeatureRoute, given a wizard sub-path under the start route and no
     * arguments.
     */
    override fun createWizardSettingsRoute() = createFeatureRoute(newRoute = "yandex-pay://user_settings/wizard")
}
