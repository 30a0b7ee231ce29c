/*
 * Connects the billing contacts feature to navigation: it supplies the start route and the graph
 * inflated with the given controller's inflater.
 */
package com.yandex.pay.inapps.base.presentation.navigation.data

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.base.presentation.navigation.api.BillingContactsFeature

/** The user's billing contact: the billing email screen. */
internal class BillingContactsDestination : BillingContactsFeature {

    override val startRoute: String = "yandex-pay://billing_contacts"

    /**
     * A new graph is inflated on every call.
     */
    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_billing_contacts_graph)
}
