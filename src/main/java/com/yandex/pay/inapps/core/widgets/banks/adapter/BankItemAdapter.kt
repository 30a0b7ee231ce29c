/*
 * A list adapter for the banks of one letter. ListAdapter diffs each submitted list off the main
 * thread using Callback. Each bound row shows the bank's name and logo and reports taps.
 */
package com.yandex.pay.inapps.core.widgets.banks.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.widgets.R
import com.yandex.pay.inapps.core.widgets.banks.item.BankItemContract
import com.yandex.pay.inapps.core.design.R as DesignR

/**
 * The banks of one letter group; a tap hands on the bank's id.
 */
public class BankItemAdapter(
    private val onBankSelected: (BankItemContract.Item.Id) -> Unit,
) : ListAdapter<BankItemContract.Item, BankItemAdapter.Holder>(Callback) {

    public class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws at holder creation if the layout lacks this id, so a missing view
         * fails fast rather than at bind.
         */
        internal val logo: ImageView = ViewCompat.requireViewById(view, R.id.ypayItemBankLogo)
        internal val title: TextView = ViewCompat.requireViewById(view, R.id.ypayItemBankTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ypay_item_bank_delegate, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.name
        holder.logo.loadImage(item.logoUrl, DesignR.drawable.ypay_ic_bank_gray_circle)
        // The listener is set again on each bind and captures this item, so a recycled row reports
        // its new bank.
        holder.itemView.setOnClickListener { onBankSelected(item.id) }
    }

    private object Callback : DiffUtil.ItemCallback<BankItemContract.Item>() {
        /**
         * Identity is the bank id alone, so a changed name or logo with the same id is an update,
         * not a new row.
         */
        override fun areItemsTheSame(oldItem: BankItemContract.Item, newItem: BankItemContract.Item) =
            oldItem.id == newItem.id

        /**
         * Data class equality compares the id, logo URL and name, so any change rebinds the row.
         */
        override fun areContentsTheSame(oldItem: BankItemContract.Item, newItem: BankItemContract.Item) =
            oldItem == newItem
    }
}
