/*
 * Helpers for opening the bottom sheet and receiving its result. openBottomSheetWith wraps a
 * screen route in the sheet's route, and listenBottomSheetResult reads the Parcelable the sheet
 * posts under BOTTOM_SHEET_RESULT_KEY. A screen inside the sheet implements
 * BottomSheetResultSetter to say what a swipe-away returns.
 */
package com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions

import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.Router
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetResult

/** The fragment-result key under which the bottom sheet hands its result back. */
internal const val BOTTOM_SHEET_RESULT_KEY = "bottom_sheet_result"

/** A screen of the bottom sheet: the result it gives when the sheet is swiped away. */
public interface BottomSheetResultSetter<T> {
    public val swipeOutResult: T
}

/** Opens [screenRoute] as the first screen of the bottom sheet. */
internal fun Router.openBottomSheetWith(
    destinations: Map<Class<out FeaturesGraph>, FeaturesGraph>,
    screenRoute: ScreenRoute,
) {
    // The sheet feature is looked up in the destinations map by its class.
    navToScreen((destinations[BottomSheetNavFeature::class.java] as BottomSheetNavFeature).createOpenBottomSheetWith(screenRoute))
}

@JvmName("openBottomSheetWithRouter")
internal fun openBottomSheetWith(
    router: Router,
    destinations: Map<Class<out FeaturesGraph>, FeaturesGraph>,
    screenRoute: ScreenRoute,
) = router.openBottomSheetWith(destinations, screenRoute)

/** [callback] gets each result of a bottom sheet opened from this screen while its view exists. */
internal fun Fragment.listenBottomSheetResult(callback: (BottomSheetResult) -> Unit) {
    // The listener is tied to the view lifecycle, so it is removed when the view is destroyed. A
    // bundle without the key is ignored.
    parentFragmentManager.setFragmentResultListener(BOTTOM_SHEET_RESULT_KEY, viewLifecycleOwner) { _, bundle ->
        BundleCompat.getParcelable(bundle, BOTTOM_SHEET_RESULT_KEY, Parcelable::class.java)
            ?.let { callback(it as BottomSheetResult) }
    }
}
