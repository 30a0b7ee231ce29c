/*
 * Builds the fail screen's list adapter from three row delegates. They share one class and differ
 * only in their layout and the row kind they accept. For each position, the delegate whose
 * predicate accepts the row inflates its layout and binds the row's title, subtitle and image ids
 * into views found by fixed ids.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.fail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.presentation.features.paymentflow.result.adapter.PaymentResultItem

/** The fail screen's list: one delegate per kind of row. */
internal fun adapterInitializer(): ListDelegationAdapter<List<PaymentResultItem>> = ListDelegationAdapter(
    ResultItemDelegate(R.layout.ypay_item_payment_result_repeat_payment) { it is PaymentResultItem.RepeatPayment },
    ResultItemDelegate(R.layout.ypay_item_payment_result_error) { it is PaymentResultItem.Error },
    ResultItemDelegate(R.layout.ypay_item_payment_result_error_loading) { it is PaymentResultItem.ErrorLoading },
)

/**
 * One delegate per row kind, configured by a layout resource and a predicate on the row.
 */
private class ResultItemDelegate(
    @LayoutRes private val layout: Int,
    private val accepts: (PaymentResultItem) -> Boolean,
) : AdapterDelegate<List<PaymentResultItem>>() {

    // Each predicate matches exactly one row kind, so every row has exactly one delegate.
    override fun isForViewType(items: List<PaymentResultItem>, position: Int) = accepts(items[position])

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

    override fun onBindViewHolder(items: List<PaymentResultItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        // RepeatPayment and Error carry the same three ids, so both are reduced to one triple and
        // bound the same way.
        val (title, subtitle, image) = when (val item = items[position]) {
            is PaymentResultItem.RepeatPayment -> Triple(item.titleTextId, item.subtitleTextId, item.imageId)
            is PaymentResultItem.Error -> Triple(item.titleTextId, item.subtitleTextId, item.imageId)
            // ErrorLoading has nothing to bind, so its layout shows as inflated.
            PaymentResultItem.ErrorLoading -> return
        }
        // Both bound row kinds use the same view ids. A view missing from the inflated layout
        // makes the safe call skip that view.
        holder.itemView.findViewById<TextView>(R.id.ypayRepeatPaymentTitle)?.setText(title)
        holder.itemView.findViewById<TextView>(R.id.ypayRepeatPaymentSubtitle)?.setText(subtitle)
        holder.itemView.findViewById<ImageView>(R.id.ypayRepeatPaymentImageView)?.setImageResource(image)
    }
}
