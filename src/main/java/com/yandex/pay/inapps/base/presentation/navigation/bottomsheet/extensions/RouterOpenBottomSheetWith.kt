package com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions

import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.Router
import com.yandex.pay.inapps.core.navigation.ScreenRoute

/** Opens [screenRoute] inside the bottom sheet, over the current screen. */
internal fun Router.openBottomSheetWith(
    destinations: Map<Class<out FeaturesGraph>, FeaturesGraph>,
    screenRoute: ScreenRoute,
) {
    navToScreen((destinations[BottomSheetNavFeature::class.java] as BottomSheetNavFeature).createOpenBottomSheetWith(screenRoute))
}
