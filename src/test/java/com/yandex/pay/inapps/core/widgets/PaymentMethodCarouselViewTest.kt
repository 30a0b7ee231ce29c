package com.yandex.pay.inapps.core.widgets

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodCarouselView
import com.yandex.pay.inapps.core.widgets.view.carousel.model.Background
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentMethodCarouselViewTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun selectionFollowsTheClickedTile() {
        val card = CarouselItem.PaymentMethod.Card.UserCard("c1", null, "VISA · 1234", "Card", Background.Default)
        val state = PaymentMethodCarouselView.State(card, listOf(card, CarouselItem.PaymentMethod.NewCard), true)
        val carousel = PaymentMethodCarouselView(activity)
        activity.setContentView(carousel)
        val clicks = mutableListOf<CarouselItem>()
        // Stands for the form, whose reducer makes the clicked item the selected one.
        val form = CoroutineScope(Dispatchers.Main.immediate)
        form.launch {
            carousel.itemClickSignal.collect {
                clicks += it
                carousel.render(state.copy(selectedItem = it))
            }
        }
        carousel.render(state)
        idle()
        val tiles = carousel.requireViewById<RecyclerView>(R.id.recyclerView)
        fun border(position: Int) =
            tiles.getChildAt(position).requireViewById<View>(R.id.ypayInappssBackgroundSelectionBorder).visibility
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(border(0), border(1)))

        tiles.getChildAt(1).performClick()
        idle()

        assertEquals(listOf<CarouselItem>(CarouselItem.PaymentMethod.NewCard), clicks)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(border(0), border(1)))
        form.cancel()
    }
}
