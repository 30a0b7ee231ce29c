/*
 * Opens and closes the soft keyboard through the view's InputMethodManager.
 */
package com.yandex.pay.inapps.base.presentation.views.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for a view. */
internal object Keyboard {
    fun show(view: View) {
        // An implicit request; the view should hold focus for the keyboard to show.
        view.inputMethodManager().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hide(view: View) {
        // Goes by the window token, so the view must be attached.
        view.inputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun View.inputMethodManager() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
