/*
 * Wraps the adapter-delegates async-differ adapter so that callers hand it whole lists, and adds a
 * RecyclerView switch for change animations.
 */
package com.yandex.pay.inapps.core.widgets.recycler

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Each row is drawn by the first of [delegates] that takes the item; a new list is diffed with
 * [diffCallback] off the main thread (the first list is applied at once).
 */
public open class DiffUtilDelegationAdapter<T>(
    delegates: Array<AdapterDelegate<List<T>>>,
    diffCallback: DiffUtil.ItemCallback<T>,
) : AsyncListDifferDelegationAdapter<T>(diffCallback, *delegates) {

    public fun submitList(list: List<T>) {
        // Assigning items passes the list to the differ. Submitting the same List instance again
        // is ignored, so a changed list must be a new object.
        items = list
    }
}

/**
 * Changed rows are redrawn in place, without the cross-fade.
 */
public fun RecyclerView.disableUpdatesAnimation() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}
