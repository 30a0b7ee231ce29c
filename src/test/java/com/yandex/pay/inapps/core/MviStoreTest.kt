/*
 * Checks the MVI base classes with a counter: a reducer's new state is visible to the rest of the
 * same intent, and a side effect sent while the screen is stopped reaches the fragment once, when
 * it starts again, and not again on a later restart.
 */
package com.yandex.pay.inapps.core

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouterImpl
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MviStoreTest {

    /**
     * Starts at 0, with a default store config and a router of its own.
     */
    internal class CounterViewModel : BaseViewModel<Int, String>(0, StoreConfig(), FullscreenRouterImpl(CoroutineScopes())) {
        fun add() = intent {
            reducer { state + 1 }
            // Reads the store after the reducer; the test expects 1 here, so the reducer must
            // apply before this line runs.
            sideEffect("after reducer: ${store.stateFlow.value}")
        }
    }

    /**
     * A platform layout, only so the fragment has a view.
     */
    internal class CounterFragment : BaseFragment<Int, String>(android.R.layout.simple_list_item_1) {
        override val viewModel = CounterViewModel()
        /**
         * Every rendered state and side effect is recorded for the assertions.
         */
        val rendered = mutableListOf<Int>()
        val effects = mutableListOf<String>()

        override fun render(state: Int) {
            rendered += state
        }

        override fun sideEffect(sideEffect: String) {
            effects += sideEffect
        }
    }

    @Test
    fun reducedStateIsSeenByTheSameIntentAndSideEffectsArriveOnce() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = CounterFragment()
        // commitNow attaches the fragment before the activity is stopped.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // emitted while the screen is stopped: delivered once it is started again
        controller.pause().stop()
        // Sent while the screen is stopped.
        fragment.viewModel.add()
        controller.start().resume()
        // Idling delivers the pending side effect and render after the restart.
        shadowOf(Looper.getMainLooper()).idle()
        // A second stop and start would deliver the effect again if it were replayed.
        controller.pause().stop().start().resume()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one delivery, carrying the state the intent saw.
        assertEquals(listOf("after reducer: 1"), fragment.effects)
        // The latest render shows the reduced state.
        assertEquals(1, fragment.rendered.last())
    }
}
