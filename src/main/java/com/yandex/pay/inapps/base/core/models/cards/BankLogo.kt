package com.yandex.pay.inapps.base.core.models.cards

import com.yandex.pay.inapps.core.widgets.payments.contracts.UserCardInfo

// Only the light variant of a logo is returned; isDarkMode does not affect the result.
public fun BankLogo.getAvailableUrl(
    isDarkMode: Boolean,
    isCircle: Boolean = false,
): String? {
    return if (isCircle) {
        this.circleLogo?.light
    } else {
        this.shortLogo?.light
    }
}

/**
 * Only the short logo's light URL is carried; the circle logo is dropped, and a missing short logo
 * gives null.
 */
public fun BankLogo.toUserCardContractBankLogo(): UserCardInfo.BankLogo {
    return UserCardInfo.BankLogo(
        shortLogo?.light,
    )
}
