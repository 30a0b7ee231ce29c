/*
 * The authorization graph, inflated from its navigation resource and entered at its start route.
 */
package com.yandex.pay.inapps.presentation.navigation.destination

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.presentation.navigation.api.AuthorizationFeature

internal class AuthorizationDestination : AuthorizationFeature {

    /**
     * The start route of this graph.
     */
    override val startRoute: String = "yandex-pay://auth"

    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_authorization_graph)
}
