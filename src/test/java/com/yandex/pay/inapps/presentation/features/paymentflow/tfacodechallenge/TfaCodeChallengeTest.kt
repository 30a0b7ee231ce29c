/*
 * Tests the one-time-code challenge that TOKEN's card asks for when paying order 1. codeScreen
 * reaches the screen through the form. inputStates subscribes to the screen's view-model store and
 * records every codeInputState from then on. enter types a wrong code and waits until the field is
 * cleared and open again. The tests cover a wrong code followed by the right one, the resend
 * cooldown on the paused main looper, a view rebuilt by detach and attach, and running out of
 * tries. After the last try the transaction returns to NotStarted and the split error screen
 * reports the failed check.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.yandex.pay.inapps.Stands
import com.yandex.pay.inapps.YPayResult
import com.yandex.pay.inapps.base.presentation.features.error.split.SplitErrorFragment
import com.yandex.pay.inapps.base.presentation.navigation.api.ErrorFeature
import com.yandex.pay.inapps.databinding.YpayFragmentTfaCodeChallengeBinding
import com.yandex.pay.inapps.di.SessionComponent
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.idleUntil
import com.yandex.pay.inapps.payOnForm
import com.yandex.pay.inapps.presentation.activity.YPayActivity
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeInputState
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeInputState.ERROR
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeInputState.LOADING
import com.yandex.pay.inapps.presentation.features.paymentflow.tfacodechallenge.contract.CodeInputState.NORMAL
import com.yandex.pay.inapps.screen
import androidx.lifecycle.viewModelScope
import java.time.Duration
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TfaCodeChallengeTest {
    /** The user of the data file whose card asks for a one-time code pays the order with it. */
    private fun Stands.codeScreen(): Pair<YPayActivity, YpayFragmentTfaCodeChallengeBinding> {
        val activity = launch(URL_P1, token = TOKEN).apply { payOnForm() }
        idleUntil { activity.screen() is TfaCodeChallengeFragment }
        return activity to YpayFragmentTfaCodeChallengeBinding.bind(activity.screen()!!.requireView())
    }

    /** The code field's states from now on, as the screen gets them (a quick answer may skip LOADING). */
    private fun YPayActivity.inputStates(): List<CodeInputState> {
        // The cast assumes the code screen is showing, so call this only after codeScreen.
        val viewModel = (screen() as TfaCodeChallengeFragment).viewModel
        return mutableListOf<CodeInputState>().also { states ->
            viewModel.viewModelScope.launch { viewModel.store.stateFlow.collect { states += it.codeInputState } }
        }
    }

    /** Types a wrong code and waits until it has been shown and cleared for the next try. */
    private fun YpayFragmentTfaCodeChallengeBinding.enter(code: String) {
        ypayCodeChallengeInput.setText(code)
        // An empty field that is still focusable marks a retry; after the last try the field is
        // closed instead, so enter must not be used for that try.
        idleUntil { ypayCodeChallengeInput.text.isEmpty() && ypayCodeChallengeInput.isFocusable }
    }

    @Test
    fun wrongCodeIsShownAndClearedWhileTriesAreLeftAndTheRightOnePays() = Stands().use { stands ->
        val (activity, screen) = stands.codeScreen()
        assertEquals("We sent a code to +79991112233", screen.ypayCodeChallengeSubtitle.text.toString())

        val inputStates = activity.inputStates()
        screen.enter("111111")
        // Filtering makes the check hold whether or not LOADING was seen; the field returns to
        // NORMAL after showing the error.
        assertEquals(listOf(NORMAL, ERROR, NORMAL), inputStates.filter { it != LOADING })
        assertEquals("", screen.ypayCodeChallengeInput.text.toString())
        assertTrue(screen.ypayRetryTextView.text.startsWith("Get a new code in"))
        // While tries remain, the main button stays hidden; it appears only when the challenge
        // ends, as the last test waits for.
        assertEquals(View.GONE, screen.ypayMainButton.visibility)

        // Setting the full code submits it with no button press.
        screen.ypayCodeChallengeInput.setText("246810")
        val results = activity.paymentViewModel.paymentResultRepository
        idleUntil { results.get() != null }
        assertEquals(YPayResult.Success, results.get())
    }

    @Test
    fun aNewCodeWaitsForTheCooldownWhichStartsAgainAfterIt() = Stands().use { stands ->
        val (activity, screen) = stands.codeScreen()
        // Robolectric's main looper is paused, so the countdown advances only when the test idles
        // it for a set time.
        val looper = shadowOf(Looper.getMainLooper())
        assertEquals("Get a new code in 30 seconds", screen.ypayRetryTextView.text.toString())
        assertFalse(screen.ypayRetryView.isClickable)

        // 29.5 s into the 30 s cooldown leaves half a second, which the text shows as 1 second.
        looper.idleFor(Duration.ofMillis(29_500))
        assertEquals("Get a new code in 1 second", screen.ypayRetryTextView.text.toString())
        // One more second passes the 30 s mark, so the countdown ends and the retry control
        // becomes clickable with its icon.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("Get a new code", screen.ypayRetryTextView.text.toString())
        assertTrue(screen.ypayRetryView.isClickable && screen.ypayRetryIcon.isShown)

        screen.ypayRetryView.performClick()
        // Asking for a new code restarts the full 30 s countdown.
        idleUntil { screen.ypayRetryTextView.text.toString() == "Get a new code in 30 seconds" }
        assertFalse(screen.ypayRetryView.isClickable)

        // a new view of the same screen, as on a return from the back stack, is drawn whole
        val fragment = activity.screen() as TfaCodeChallengeFragment
        // Detach and attach destroy and recreate the view while keeping the fragment and its view
        // model.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
        idleUntil { fragment.view != null }
        val again = YpayFragmentTfaCodeChallengeBinding.bind(fragment.requireView())
        // The new view must show the subtitle again from the kept state.
        assertEquals("We sent a code to +79991112233", again.ypayCodeChallengeSubtitle.text.toString())
    }

    @Test
    fun noTriesLeftEndsTheChallengeMarksItFailedAndReturnStopsThePayment() = Stands().use { stands ->
        val (activity, screen) = stands.codeScreen()
        // Two wrong codes leave exactly one try; the third wrong code below ends the challenge.
        repeat(2) { screen.enter("000000") }
        // Subscribing only now keeps just the final attempt's states in the list.
        val inputStates = activity.inputStates()
        screen.ypayCodeChallengeInput.setText("000000")
        // The main button appears only once the challenge has ended.
        idleUntil { screen.ypayMainButton.isShown }
        assertEquals("No more tries left", screen.ypayRetryTextView.text.toString())
        // The states end on ERROR with no return to NORMAL, because no try is left.
        assertEquals(listOf(NORMAL, ERROR), inputStates.filter { it != LOADING })
        // the right code no longer counts: the field is closed
        assertFalse(screen.ypayCodeChallengeInput.isFocusable)

        screen.ypayMainButton.performClick()
        // The activity's root component is cast to SessionComponent to reach the payment
        // interactor the flow uses.
        val interactor = (activity.rootComponent as SessionComponent).paymentInteractor()
        // The screen leaving and the transaction back at NotStarted together show the payment was
        // stopped, not left pending.
        idleUntil { activity.screen() !is TfaCodeChallengeFragment && interactor.transactionState().value == TransactionState.NotStarted }

        // the split error screen reads the failed challenge
        val errors = activity.activityComponent!!.destinations[ErrorFeature::class.java]!!
        activity.activityComponent!!.fullscreenRouter.navToScreen(errors.createFeatureRoute())
        idleUntil { activity.screen() is SplitErrorFragment }
        // The message may sit anywhere in the layout, so all texts in the view tree are searched.
        assertTrue(activity.screen()!!.requireView().findTexts().contains("The phone number could not be verified"))
    }

    /**
     * Collects texts depth-first through every ViewGroup; views that are not text and not groups
     * add nothing.
     */
    private fun View.findTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).findTexts() }
        else -> emptyList()
    }

    private companion object {
        /**
         * Shared by every test through codeScreen.
         */
        const val URL_P1 = "https://pay.example/p/1"
        /**
         * The data file's user whose card asks for a one-time code.
         */
        const val TOKEN = "token-tfa"
    }
}
