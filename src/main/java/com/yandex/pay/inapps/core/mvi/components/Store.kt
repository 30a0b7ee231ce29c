/*
 * An MVI store: state sits in a StateFlow replaced by reducers, and side effects sit in an
 * unbounded channel. intent launches a coroutine whose block reaches the store through
 * IntentContext.
 */
package com.yandex.pay.inapps.core.mvi.components

import androidx.lifecycle.viewModelScope
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import javax.inject.Inject

/** How a store runs its intents: on the view model's scope, which is the main thread. */
internal class StoreConfig @Inject constructor()

internal class Store<S, E>(initialState: S, val config: StoreConfig) {
    /**
     * StateFlow drops a new state equal to the current one, so render isn't called again for it.
     */
    private val state = MutableStateFlow(initialState)
    // A channel hands each side effect to one collector once, keeping it while no screen collects.
    private val effects = Channel<E>(Channel.UNLIMITED)

    val stateFlow: StateFlow<S> = state
    /**
     * receiveAsFlow makes collectors share the channel, so each effect reaches only one of them.
     */
    val sideEffects: Flow<E> = effects.receiveAsFlow()

    /**
     * update reruns the reducer if another thread changed the state meanwhile, so reducers must be
     * free of side effects.
     */
    internal fun reduce(reducer: StateContext<S>.() -> S) = state.update { StateContext(it).reducer() }

    /**
     * An unbounded channel never makes send suspend.
     */
    internal suspend fun emit(sideEffect: E) = effects.send(sideEffect)
}

/** The receiver of an intent's block. */
internal class IntentContext<S, E>(internal val store: Store<S, E>)

/** The receiver of a reducer: the state being replaced. */
internal class StateContext<S>(val state: S)

/** Runs [block] as its own coroutine on the view model's scope. */
internal fun <S, E> BaseViewModel<S, E>.intent(block: suspend IntentContext<S, E>.() -> Unit) {
    /**
     * Intents are cancelled with the view model and don't wait for one another.
     */
    viewModelScope.launch { IntentContext(store).block() }
}

/** Replaces the state at once: code after this call reads the new state. */
internal suspend fun <S, E> IntentContext<S, E>.reducer(reducer: StateContext<S>.() -> S) {
    store.reduce(reducer)
}

/** Hands [sideEffect] to the screen once. */
internal suspend fun <S, E> IntentContext<S, E>.sideEffect(sideEffect: E) {
    store.emit(sideEffect)
}
