/*
 * Holds a saved SBP token row. Unlike a card, its cashback sits on the contract rather than in the
 * token's info, and its bank logo reuses UserCardInfo.BankLogo.
 */
package com.yandex.pay.inapps.core.widgets.payments.contracts

public data class UserSbpTokenContract(
    val viewState: UserSbpTokenInfo,
    val cashback: UserPaymentMethodInfo.Cashback,
    val selection: UserPaymentMethodInfo.Selection,
)

public data class UserSbpTokenInfo(
    val id: Id,
    val bankName: String,
    val bankLogo: UserCardInfo.BankLogo?,
) {
    @JvmInline
    public value class Id(public val value: String)
}
