/*
 * Hosts a RecyclerView of CarouselItem entries inside a coroutine-aware FrameLayout and reports
 * item taps through a shared flow. The render method takes a State: it fades alpha and toggles
 * isClickable, submits the items to the adapter, and pushes the selected item into a state flow
 * that the adapter also holds. The renderStates method applies each emitted State in turn from the
 * view's coroutine scope. Taps reach itemClickSignal only while the last render left the view
 * clickable.
 */
package com.yandex.pay.inapps.core.widgets.view.carousel

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.inapps.core.design.animations.valueAnimation
import com.yandex.pay.inapps.core.design.animations.ValueAnimationProperty
import com.yandex.pay.inapps.core.typography.R
import com.yandex.pay.inapps.core.widgets.databinding.YpayPaymentMethodsCarouselBinding
import com.yandex.pay.inapps.core.widgets.layouts.coroutunes.CoroutinesFrameLayout
import com.yandex.pay.inapps.core.widgets.view.carousel.adapter.PaymentMethodsCarouselAdapter
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

public class PaymentMethodCarouselView @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoroutinesFrameLayout(context, attrs, defStyleAttr) {

    private val binding = YpayPaymentMethodsCarouselBinding.inflate(LayoutInflater.from(context), this)

    /**
     * There is no replay and one extra buffer slot that drops the oldest value, so tryEmit never
     * fails. A tap with no collector is lost, and a burst keeps only the newest pending tap.
     */
    private val _itemClickSignal = MutableSharedFlow<CarouselItem>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    public val itemClickSignal: SharedFlow<CarouselItem> = _itemClickSignal

    /**
     * Null means nothing is selected. The same flow is handed to the adapter, which is how the
     * selection set in render reaches it.
     */
    private val selectedItemFlow = MutableStateFlow<CarouselItem?>(null)
    private fun onItemClicked(carouselItem: CarouselItem) {
        // Taps are ignored while render has disabled the view.
        if (isClickable) _itemClickSignal.tryEmit(carouselItem)
    }

    private val adapter = PaymentMethodsCarouselAdapter(::onItemClicked, selectedItemFlow)

    private val itemsOffset = context.resources.getDimensionPixelSize(R.dimen.ypay_grid_8)

    init {
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every item, including the last, gets the ypay_grid_8 gap on its right side.
                outRect.right = itemsOffset
            }
        })
    }

    public fun scrollToStart() {
        // Posting defers the scroll to a later turn of the view's message queue instead of running
        // it immediately.
        binding.recyclerView.post { binding.recyclerView.scrollToPosition(0) }
    }

    public data class State(
        val selectedItem: CarouselItem?,
        val items: List<CarouselItem>,
        val isEnabled: Boolean
    ) {
        public companion object {
            public fun default(): State {
                // Starts with no selection, no items, and the view enabled.
                return State(null, emptyList(), true)
            }
        }
    }

    public fun render(state: State) {
        when {
            state.isEnabled -> {
                // Fades from 0.6 up to 1.0 and resumes forwarding taps.
                valueAnimation(
                    ValueAnimationProperty.Alpha(ALPHA_STATE_DISABLED, ALPHA_STATE_ENABLED)
                )
                isClickable = true
            }

            else -> {
                valueAnimation(
                    ValueAnimationProperty.Alpha(ALPHA_STATE_ENABLED, ALPHA_STATE_DISABLED)
                )
                isClickable = false
            }
        }

        adapter.submitList(state.items)
        // A MutableStateFlow accepts every tryEmit, and an equal selection produces no new
        // emission.
        selectedItemFlow.tryEmit(state.selectedItem)
    }

    public fun renderStates(states: Flow<State>) {
        // Each call starts another collector that runs as long as the view's scope.
        scope.launch {
            states.collect { state -> render(state) }
        }
    }

    public companion object {
        public const val ALPHA_STATE_DISABLED: Float = 0.6f
        public const val ALPHA_STATE_ENABLED: Float = 1.0f
    }
}
