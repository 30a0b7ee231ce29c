package com.yandex.pay.inapps.base.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute

/** The bottom sheet that hosts other screens. */
internal interface BottomSheetNavFeature : FeaturesGraph {
    fun createOpenBottomSheetWith(screenRoute: ScreenRoute): ScreenRoute
}
