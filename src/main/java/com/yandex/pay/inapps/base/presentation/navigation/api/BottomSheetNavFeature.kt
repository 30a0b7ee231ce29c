package com.yandex.pay.inapps.base.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute

/** The bottom sheet that hosts other screens. */
internal interface BottomSheetNavFeature : FeaturesGraph {
    /** The route that opens the sheet with [screenRoute] as its first screen. */
    fun createOpenBottomSheetWith(screenRoute: ScreenRoute): ScreenRoute
}
