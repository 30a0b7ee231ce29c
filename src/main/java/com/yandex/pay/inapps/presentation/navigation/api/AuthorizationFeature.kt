package com.yandex.pay.inapps.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph

/** The sign-in graph opened after the splash. */
internal interface AuthorizationFeature : FeaturesGraph
