/*
 * A mixin for fragments hosted in the bottom sheet. It casts itself to Fragment and offers a
 * placement check plus layout, transition and result helpers. The placement check and the result
 * helper walk up the parent-fragment chain to find the sheet's DialogFragment.
 */
package com.yandex.pay.inapps.core.navigation.extensions

import android.os.Parcelable
import android.transition.TransitionInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Helpers for a fragment shown inside the bottom sheet. */
internal interface BottomSheetFragment {

    /**
     * Implementers must be Fragments; otherwise every helper throws ClassCastException here.
     */
    private val fragment: Fragment get() = this as Fragment

    /**
     * True if any ancestor is a DialogFragment, not just the direct parent; a fragment with no
     * parent gives false.
     */
    fun isFragmentShownInBottomSheet(): Boolean =
        generateSequence(fragment.parentFragment) { it.parentFragment }.any { it is DialogFragment }

    /** Stretches [view] to the full height the sheet allows. */
    fun maximizeBottomSheetFragmentHeight(view: View) {
        // Keeps any existing layout params and only replaces their height with the display's pixel
        // height. A view without params gets MATCH_PARENT width and that height.
        view.layoutParams = (view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            .apply { height = fragment.resources.displayMetrics.heightPixels }
    }

    /** Pairs with the navigator's "paymentTransition" extras, so the container moves between screens. */
    fun setAnimationSharedElement() {
        // requireContext throws if the fragment is not attached.
        fragment.sharedElementEnterTransition = TransitionInflater.from(fragment.requireContext())
            .inflateTransition(android.R.transition.move)
    }

    /**
     * Hands [data] to the screen that opened the sheet: it listens beside the sheet's dialog. Callers
     * may be off the main thread (the NFC reader); the listener gets it on the main thread.
     */
    fun sendToNavigationResult(data: Parcelable, requestKey: String, bundleKey: String) {
        // The nearest DialogFragment ancestor is used if there is one, otherwise this fragment.
        // The launch uses that fragment's lifecycleScope, so nothing is sent once its lifecycle is
        // destroyed.
        val sheet = generateSequence(fragment.parentFragment) { it.parentFragment }.firstOrNull { it is DialogFragment }
        (sheet ?: fragment).lifecycleScope.launch(Dispatchers.Main) {
            (sheet ?: fragment).setFragmentResult(requestKey, bundleOf(bundleKey to data))
        }
    }
}
