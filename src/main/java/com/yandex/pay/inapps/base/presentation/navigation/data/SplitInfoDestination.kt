/*
 * Provides the split-info feature's fixed entry route and inflates its navigation graph from the
 * split info resource each time a controller asks for it.
 */
package com.yandex.pay.inapps.base.presentation.navigation.data

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.navigation.api.SplitInfoFeature

internal class SplitInfoDestination : SplitInfoFeature {

    override val startRoute: String = "yandex-pay://split/info"

    override fun provideFeaturesGraph(navController: NavController): NavGraph {
        return navController.navInflater.inflate(R.navigation.ypay_split_info_graph)
    }
}
