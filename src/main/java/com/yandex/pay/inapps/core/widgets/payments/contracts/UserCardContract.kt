/*
 * Pairs a saved card's display data with its selection state. The display data holds the card's
 * id, bank logo, network image resource, cashback, network name and last four digits.
 */
package com.yandex.pay.inapps.core.widgets.payments.contracts

import androidx.annotation.DrawableRes

public data class UserCardContract(
    val stateView: UserCardInfo,
    val selection: UserPaymentMethodInfo.Selection,
)

public data class UserCardInfo(
    val cardId: Id,
    val bankLogo: BankLogo?,
    @DrawableRes val cardNetworkImageRes: Int,
    val cashback: UserPaymentMethodInfo.Cashback,
    val cardNetwork: String,
    val last4Digits: String,
) {
    /**
     * Gives the card id its own type, so it can't be passed where a UserSbpTokenInfo.Id is
     * expected.
     */
    @JvmInline
    public value class Id(public val value: String)

    public data class BankLogo(val lightLogoUrl: String?)
}
