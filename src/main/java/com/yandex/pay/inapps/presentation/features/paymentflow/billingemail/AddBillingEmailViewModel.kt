/*
 * Keeps the email typed on a billing-email screen in store state and handles the continue and back
 * actions. Text edits go through intent and reducer into the store, and currentState reads the
 * store's state flow so the continue handler checks the latest value. Pressing continue with an
 * invalid address only sets showError. A valid address or a back press emits a side effect and
 * then calls router.goBack().
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.billingemail

import android.util.Patterns
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.mvi.components.sideEffect
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.contract.AddBillingEmailSideEffect
import com.yandex.pay.inapps.presentation.features.paymentflow.billingemail.contract.AddBillingEmailState
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class AddBillingEmailViewModel @AssistedInject constructor(
    storeConfig: StoreConfig,
    router: FullscreenRouter,
) : BaseViewModel<AddBillingEmailState, AddBillingEmailSideEffect>(
    initialState = AddBillingEmailState.default(),
    storeConfig = storeConfig,
    router = router,
) {

    /**
     * Reads the store's current state value directly, so it gives the state at the moment of
     * reading.
     */
    private val currentState: AddBillingEmailState
        get() = store.stateFlow.value

    /**
     * Emits Cancelled before leaving, so back never sends a Success result.
     */
    override fun onBackPressed() = intent {
        sideEffect(AddBillingEmailSideEffect.Cancelled)
        router.goBack()
    }

    /**
     * Stores the raw text unchanged and leaves showError as it is, so an error flag stays set
     * until the next invalid press or a new state.
     */
    fun onEmailChanged(email: String) = intent {
        reducer { state.copy(email = email) }
    }

    fun onContinuePressed() = intent {
        if (!validateEmail(currentState.email)) {
            // Invalid address: mark the state as erroneous instead of closing the screen
            reducer { state.copy(showError = true) }
        } else {
            // Sends the email as it is in state when continue is pressed, with no trimming.
            sideEffect(AddBillingEmailSideEffect.Success(currentState.email))
            router.goBack()
        }
    }

    private fun validateEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Dagger generates this factory, and it takes no arguments because both constructor parameters
     * are injected.
     */
    @AssistedFactory
    internal interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<AddBillingEmailViewModel>
}
