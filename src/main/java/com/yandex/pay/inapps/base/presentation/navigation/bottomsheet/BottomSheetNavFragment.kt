/*
 * A dialog fragment placed at the bottom of the window that hosts a nested NavHostFragment. When
 * its view is created, it reads the wrapped route and its arguments from its own back-stack entry,
 * finds the feature graph that has a deep link for that route, and starts that graph at the
 * matching destination. While resumed, it registers a bottom-sheet navigator with the activity's
 * holder, and it removes the navigator on pause. Results from that navigator, and from cancelling
 * the dialog, are sent as a fragment result to the parent fragment manager.
 */
package com.yandex.pay.inapps.base.presentation.navigation.bottomsheet

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.BOTTOM_SHEET_RESULT_KEY
import com.yandex.pay.inapps.base.presentation.navigation.bottomsheet.extensions.BottomSheetResultSetter
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetNavigatorImpl
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetNavigatorSettings
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetResult
import com.yandex.pay.inapps.presentation.activity.YPayActivity

/**
 * The bottom sheet: its own NavController starts at the wrapped route ("start_route", with the
 * route's arguments under "nested_args_key") and the session's bottom-sheet router drives it while
 * the sheet is resumed. Results go to the screen that opened the sheet.
 */
internal class BottomSheetNavFragment : DialogFragment(R.layout.ypay_fragment_bottom_sheet_nav) {

    /**
     * Works only while attached to a YPayActivity whose activityComponent is set; otherwise the
     * cast or requireNotNull throws.
     */
    private val activityComponent get() = requireNotNull((requireActivity() as YPayActivity).activityComponent)

    /**
     * The nested host is looked up on each access rather than stored.
     */
    private val navHost get() = childFragmentManager.findFragmentById(R.id.ypay_bottomsheetnavstub) as NavHostFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments come from the saved state handle of this fragment's entry in the outer nav
        // graph, not from the fragment's arguments. A missing start route fails at requireNotNull.
        val args = findNavController().getBackStackEntry(R.id.ypay_bottomsheet_nav_fragment).savedStateHandle
        val startRoute = Uri.parse(requireNotNull(args.get<String>(START_ROUTE_KEY)))
        // Every candidate graph is inflated with this nested controller, so the chosen graph
        // belongs to the controller that shows it. The sheet's own feature is left out of the
        // search.
        val navController = navHost.navController
        // The graph of the feature that holds the wrapped screen, started at that screen.
        val (graph, start) = activityComponent.destinations.values
            .filter { it !is BottomSheetNavFeature }
            .map { it.provideFeaturesGraph(navController) }
            .firstNotNullOf { graph -> graph.firstOrNull { it.hasDeepLink(startRoute) }?.let { graph to it } }
        // The feature graph's own start is replaced by the matching destination, so the wrapped
        // screen opens first. Only the direct children of each graph are checked, and
        // firstNotNullOf throws if no graph has a deep link for the route.
        graph.setStartDestination(start.id)
        // The nested arguments bundle, which may be null, becomes the start destination's
        // arguments.
        navController.setGraph(graph, args.get<Bundle>(NESTED_ARGS_KEY))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // Set in onStart, once the dialog window exists, to pin the sheet to the bottom at
            // full width and content height.
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onResume() {
        super.onResume()
        // A new navigator is built on every resume with the current nested controller.
        // navFragmentResolver returns this sheet, and results go through dispatchResult.
        activityComponent.bottomSheetNavigatorHolder.setNavigator(
            BottomSheetNavigatorImpl(
                BottomSheetNavigatorSettings(
                    navController = navHost.navController,
                    navFragmentResolver = { this },
                    bottomSheetContainerId = R.id.ypay_bottomsheetnavstub,
                    resultDispatcher = ::dispatchResult,
                )
            )
        )
    }

    override fun onPause() {
        // The navigator is removed before super.onPause, so no navigation reaches the sheet once
        // it starts pausing.
        activityComponent.bottomSheetNavigatorHolder.removeNavigator()
        super.onPause()
    }

    /** Swiped away or cancelled: the current screen's [BottomSheetResultSetter.swipeOutResult]. */
    override fun onCancel(dialog: DialogInterface) {
        // The current screen is the nested host's primary navigation fragment. Nothing is sent if
        // that screen is not a BottomSheetResultSetter, or if its swipeOutResult is not a
        // BottomSheetResult.
        val screen = navHost.childFragmentManager.primaryNavigationFragment
        ((screen as? BottomSheetResultSetter<*>)?.swipeOutResult as? BottomSheetResult)?.let(::dispatchResult)
        super.onCancel(dialog)
    }

    private fun dispatchResult(result: BottomSheetResult) {
        // The result is put in the bundle as a Parcelable under the same key it is stored in. It
        // reaches listenBottomSheetResult listeners only when they are registered on this same
        // fragment manager.
        parentFragmentManager.setFragmentResult(BOTTOM_SHEET_RESULT_KEY, bundleOf(BOTTOM_SHEET_RESULT_KEY to result as Parcelable))
    }

    private companion object {
        /**
         * Keys of the values read from the sheet's back-stack saved state in onViewCreated.
         */
        const val START_ROUTE_KEY = "start_route"
        const val NESTED_ARGS_KEY = "nested_args_key"
    }
}
