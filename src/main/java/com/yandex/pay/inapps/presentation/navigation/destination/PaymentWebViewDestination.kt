/*
 * Exposes the payment web view feature to navigation as a fixed URI start route plus a graph
 * inflated from the ypay_payment_web_view_graph resource with the given controller's inflater.
 */
package com.yandex.pay.inapps.presentation.navigation.destination

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.presentation.navigation.api.PaymentWebViewFeature

internal class PaymentWebViewDestination : PaymentWebViewFeature {

    override val startRoute: String = "yandex-pay://pay/PaymentWebView"

    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_payment_web_view_graph)
}
