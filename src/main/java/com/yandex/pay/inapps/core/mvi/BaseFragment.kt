/*
 * Base for MVI screens: when the view is created it sets status-bar colors and insets, routes Back
 * to the view model, and collects its state and effects while started. State goes to render and
 * effects to sideEffect, both of which do nothing until a subclass overrides them.
 */
package com.yandex.pay.inapps.core.mvi

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.pay.inapps.core.design.R as DesignR
import kotlinx.coroutines.launch

/**
 * A screen of [layout] that renders its view model's state and side effects while started, and
 * hands system Back to the view model.
 */
internal abstract class BaseFragment<S, E>(@LayoutRes layout: Int) : Fragment(layout) {

    abstract val viewModel: BaseViewModel<S, E>

    open fun render(state: S) = Unit

    open fun sideEffect(sideEffect: E) = Unit

    /** Whether the root is padded below the status bar. */
    open fun addStatusBarInset(): Boolean = true

    /**
     * Writes the activity's window, so the colors stay after the screen leaves until another
     * screen sets them.
     */
    open fun setupStatusBarColors(@ColorRes statusBarColor: Int, isDarkText: Boolean) {
        val window = requireActivity().window
        window.statusBarColor = ContextCompat.getColor(requireContext(), statusBarColor)
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isDarkText
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBarColors(DesignR.color.ypay_default_50, isDarkText = true)
        if (addStatusBarInset()) {
            // Each inset pass sets the root's top padding to the status bar height.
            ViewCompat.setOnApplyWindowInsetsListener(view) { root, insets ->
                root.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                // Returned unconsumed, so children still receive the insets.
                insets
            }
        }
        // Bound to the view lifecycle, so the callback goes with the view; the newest added
        // callback runs first.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { viewModel.onBackPressed() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Runs as its own coroutine, since collect never returns and the effects collector
                // below must also run.
                launch { viewModel.store.stateFlow.collect { render(it) } }
                viewModel.store.sideEffects.collect { sideEffect(it) }
            }
        }
    }
}
