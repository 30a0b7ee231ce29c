/*
 * Builds one adapter delegate per kind of carousel tile, all through tileDelegate. Each delegate
 * inflates its own layout, whose root must be a PaymentMethodSelectableView, forwards clicks with
 * the bound item and fills in the item's texts and logo. When given the shared selection flow, it
 * also renders the tile's background and whether the tile is selected. tileDelegate's reified type
 * decides which list items each delegate takes.
 */
package com.yandex.pay.inapps.core.widgets.view.carousel.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.widgets.R
import com.yandex.pay.inapps.core.widgets.view.carousel.PaymentMethodSelectableView
import com.yandex.pay.inapps.core.widgets.view.carousel.model.Background
import com.yandex.pay.inapps.core.widgets.view.carousel.model.CarouselItem
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import com.yandex.pay.inapps.core.design.R as DesignR

/**
 * The login tile gets no selection flow, so it never renders a selected state; only its clicks are
 * handled.
 */
internal fun loginItemDelegate(
    listItemClickHandler: (CarouselItem) -> Unit,
) = tileDelegate<CarouselItem.LoginItem>(R.layout.ypay_item_payment_methods_login, listItemClickHandler, null)

internal fun cardItemDelegate(
    listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>,
) = tileDelegate<CarouselItem.PaymentMethod.Card.UserCard>(
    R.layout.ypay_item_payment_methods_card, listItemClickHandler, selectedItemFlow,
) { item ->
    ViewCompat.requireViewById<ImageView>(this, R.id.ypayCarouselItemCardImageBankLogo)
        .loadImage(item.logoUrl, DesignR.drawable.ypay_ic_bank_gray_circle)
    ViewCompat.requireViewById<TextView>(this, R.id.ypayCarouselItemCardTextBankName).text = item.description
    ViewCompat.requireViewById<TextView>(this, R.id.ypayCarouselItemCardTextCardInfo).text = item.title
}

/**
 * NewCard and NewSbp are objects, so their tile counts as selected only when the flow holds that
 * same single instance.
 */
internal fun newCardItemDelegate(
    listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>,
) = tileDelegate<CarouselItem.PaymentMethod.NewCard>(
    R.layout.ypay_item_payment_methods_new_card, listItemClickHandler, selectedItemFlow,
)

internal fun newSbpTokenItemDelegate(
    listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>,
) = tileDelegate<CarouselItem.PaymentMethod.NewSbp>(
    R.layout.ypay_item_payment_methods_new_sbp, listItemClickHandler, selectedItemFlow,
)

internal fun userSbpTokenItemDelegate(
    listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>,
) = tileDelegate<CarouselItem.PaymentMethod.UserSbpToken>(
    R.layout.ypay_item_payment_methods_binded_sbp, listItemClickHandler, selectedItemFlow,
) { item ->
    ViewCompat.requireViewById<ImageView>(this, R.id.ypayCarouselItemSbpImageBankLogo)
        .loadImage(item.logoUrl, DesignR.drawable.ypay_ic_bank_gray_circle)
    ViewCompat.requireViewById<TextView>(this, R.id.ypayCarouselItemSbpTextBankName).text = item.title
}

internal fun payCardItemDelegate(
    listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>,
) = tileDelegate<CarouselItem.PaymentMethod.Card.PayCard>(
    R.layout.ypay_item_payment_methods_pay_card, listItemClickHandler, selectedItemFlow,
) { item ->
    ViewCompat.requireViewById<TextView>(this, R.id.ypayCarouselItemPayCardTextCardInfo).text = item.title
}

/**
 * Only pay cards, user cards and user SBP tokens carry a background of their own; login, new-card
 * and new-SBP tiles get Background.Default.
 */
private val CarouselItem.tileBackground: Background
    get() = when (this) {
        is CarouselItem.PaymentMethod.Card.PayCard -> background
        is CarouselItem.PaymentMethod.Card.UserCard -> background
        is CarouselItem.PaymentMethod.UserSbpToken -> background
        else -> Background.Default
    }

/**
 * A tile whose root is a [PaymentMethodSelectableView]: a click hands the item on, and its border
 * shows while [selectedItemFlow] holds an item equal to it.
 */
private inline fun <reified I : CarouselItem> tileDelegate(
    @LayoutRes layout: Int,
    noinline listItemClickHandler: (CarouselItem) -> Unit,
    selectedItemFlow: StateFlow<CarouselItem?>?,
    noinline bindContent: View.(I) -> Unit = {},
): AdapterDelegate<List<CarouselItem>> = adapterDelegateViewBinding<I, CarouselItem, ViewBinding>(
    { inflater, parent -> inflater.inflate(layout, parent, false).let { root -> ViewBinding { root } } }
) {
    // The layout is inflated unattached because the RecyclerView adds the row itself. The cast
    // throws ClassCastException when the layout's root is any other view type, at the time the
    // holder is created.
    val tile = binding.root as PaymentMethodSelectableView
    // The listener is set once per holder but reads item only when clicked, so it hands on
    // whichever item the holder was last bound to.
    tile.setOnClickListener { listItemClickHandler(item) }
    bind {
        // bound pins this bind's item for the map lambda, which runs on each later emission,
        // possibly after the holder has been rebound.
        val bound = item
        tile.bindContent(bound)
        // Without a flow, renderStates is never called.
        if (selectedItemFlow != null) {
            // Selection is equality of the whole data object. With a UserCard selected, a tile
            // whose item has the same id but a different title stays unselected, while one with
            // identical fields is selected.
            tile.renderStates(
                selectedItemFlow.map { PaymentMethodSelectableView.State(bound.tileBackground, it == bound) }
            )
        }
    }
}
