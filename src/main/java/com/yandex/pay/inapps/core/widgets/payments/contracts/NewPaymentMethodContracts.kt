/*
 * State of the rows for adding a new card or SBP token. The card row always has cashback and is
 * only selected or not, while the SBP row may lack cashback and can also be locked.
 */
package com.yandex.pay.inapps.core.widgets.payments.contracts

public data class AddNewCardContract(
    val cashback: UserPaymentMethodInfo.Cashback,
    val isSelected: Boolean,
)

public data class NewSbpTokenContract(
    val cashback: UserPaymentMethodInfo.Cashback?,
    val accessoryState: AccessoryState,
) {
    public enum class AccessoryState {
        SELECTED,
        UNSELECTED,
        LOCKED,
    }
}
