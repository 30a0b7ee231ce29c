/*
 * Marker for the error screen, which SplitInfoViewModel looks up by its class.
 */
package com.yandex.pay.inapps.base.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph

internal interface ErrorFeature : FeaturesGraph
