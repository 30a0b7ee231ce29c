/*
 * Contract for the in-library web page feature: createExternalLinkScreen builds the route that
 * opens a given URL.
 */
package com.yandex.pay.inapps.base.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute

/** A web page (licence, promotion terms) shown inside the library. */
internal interface ExternalLinkFeature : FeaturesGraph {
    fun createExternalLinkScreen(url: String): ScreenRoute
}
