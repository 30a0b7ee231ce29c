package com.yandex.pay.inapps.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph

/** The web-view payment graph. */
internal interface PaymentWebViewFeature : FeaturesGraph
