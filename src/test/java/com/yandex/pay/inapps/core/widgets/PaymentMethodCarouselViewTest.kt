/*
 * Renders PaymentMethodCarouselView inside a Robolectric activity and checks three things. First,
 * the selection border follows clicks once a collector feeds each clicked item back into render.
 * Second, a card tile's background is tinted from its logo image, and a declared drawable
 * attribute is applied. Third, getAccentColor copes with a cluster size that does not divide 360.
 * The main looper is advanced by hand after each render or click, because layout, click delivery
 * and image loading only happen when queued work runs.
 */
package com.yandex.pay.inapps.core.widgets

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.inapps.core.design.extensions.getAccentColor
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodCarouselView
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodSelectableView
import com.yandex.pay.inapps.core.widgets.view.carousel.model.Background
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import com.yandex.pay.inapps.idleUntil
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class PaymentMethodCarouselViewTest {

    /**
     * setup drives the activity to the resumed state, so a view set as content is laid out once
     * the looper runs.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Advances the paused main looper by one second of its clock, running every task due in that
     * span.
     */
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
        // The collector is already launched, so it is subscribed before any tile can be clicked.
        carousel.render(state)
        idle()
        val tiles = carousel.requireViewById<RecyclerView>(R.id.recyclerView)
        // Returns the visibility of the selection border inside the tile at the given child
        // position.
        fun border(position: Int) =
            tiles.getChildAt(position).requireViewById<View>(R.id.ypayInappssBackgroundSelectionBorder).visibility
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(border(0), border(1)))

        // Clicking the new-card tile emits it once through itemClickSignal. The collector records
        // it and re-renders with it selected, which moves the border from the first tile to the
        // second.
        tiles.getChildAt(1).performClick()
        idle()

        assertEquals(listOf<CarouselItem>(CarouselItem.PaymentMethod.NewCard), clicks)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(border(0), border(1)))
        // Ends the collector so it does not outlive the test.
        form.cancel()
    }

    /**
     * A card's tile takes its colour from its bank's logo (here a red image), and a tile whose
     * layout declares a background drawable shows that drawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tileBackgroundsComeFromTheLogosColourAndTheDeclaredDrawable() {
        // An 8 by 8 solid red PNG in a temp file serves as the bank logo; its file URI is passed
        // to PriorityColor.
        val logo = File.createTempFile("logo", ".png").apply { deleteOnExit() }
        logo.outputStream().use {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val card = CarouselItem.PaymentMethod.Card.UserCard(
            "c1", null, "VISA · 1234", "Card", Background.CustomBackground.PriorityColor(logo.toURI().toString()),
        )
        val carousel = PaymentMethodCarouselView(activity)
        activity.setContentView(carousel)
        carousel.render(PaymentMethodCarouselView.State(card, listOf(card), true))
        val tiles = carousel.requireViewById<RecyclerView>(R.id.recyclerView)
        fun tileColor() = (tiles.getChildAt(0)?.requireViewById<View>(R.id.ypayInappssBackgroundView)?.background
            as? GradientDrawable)?.color?.defaultColor
        // The tint appears only after the logo loads, so the test waits until the tile's
        // GradientDrawable has alpha 60. The tile therefore gets a translucent tint, not the
        // opaque logo colour.
        idleUntil { tileColor()?.let(Color::alpha) == 60 }
        // Red stays at 255 and blue at 0, so the logo's hue carries over into the tint.
        assertEquals(listOf(255, 0), listOf(Color.red(tileColor()!!), Color.blue(tileColor()!!)))

        // A PaymentMethodSelectableView built from an attribute set that names a drawable must
        // show that drawable's fill colour on its background view.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.ypay_background_drawable, "@drawable/ypay_box_main_container_locked").build()
        val declared = PaymentMethodSelectableView(activity, attrs)
        idle()
        val background = declared.requireViewById<View>(R.id.ypayInappssBackgroundView).background as GradientDrawable
        assertEquals(0xFFD9D8D6.toInt(), background.color?.defaultColor)
    }

    /** Hues near 360 fall into the last cluster also when the cluster size does not divide 360. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun accentColourOfAHighHueWithAClusterSizeThatDoesNotDivide360() {
        // A solid bitmap whose hue lies just below 360 degrees. With clusters of 7, 360 gives 51
        // full clusters and 3 degrees left over, and getAccentColor must still return a colour for
        // that remainder.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(255, 0, 8)) }
        assertNotNull(bitmap.getAccentColor(clusterSize = 7))
    }
}
