/*
 * Groups the selection state and the cashback badge that the saved-card and saved-SBP-token rows
 * share. The interface declares no members and only holds these two types.
 */
package com.yandex.pay.inapps.core.widgets.payments.contracts

public interface UserPaymentMethodInfo {

    public enum class Selection {
        SELECTED,
        UNSELECTED,

        /**
         * The shop does not take this method: it is shown but can't be chosen.
         */
        LOCKED,
    }

    /**
     * The cashback badge of a payment method row or tile.
     */
    public data class Cashback(
        val isBadgeVisible: Boolean,
        val formattedCashback: CharSequence,
    )
}
