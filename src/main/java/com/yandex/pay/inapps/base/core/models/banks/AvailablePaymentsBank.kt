/*
 * Models SBP banks as each bank's data with an optional logo. It also holds the backend's bank
 * list alongside the ids of the popular banks. The package name is nullable, so a bank may come
 * without one.
 */
package com.yandex.pay.inapps.base.core.models.banks

import com.yandex.pay.inapps.base.core.models.cards.BankLogoItem

/** An SBP bank. */
internal data class AvailablePaymentsBank(
    val data: BankData,
    val bankLogo: BankLogoItem?,
) {
    @JvmInline
    value class MemberId(val value: String)

    /** Holds the placeholders {QRC_ID} and {QUERY_STRING}. */
    @JvmInline
    value class UrlTemplate(val value: String)

    @JvmInline
    value class PackageName(val value: String)

    /**
     * memberId is a raw String here, while popularMemberIds holds MemberId wrappers, so matching a
     * bank to the popular list compares against MemberId.value.
     */
    data class BankData(
        val memberId: String,
        val isTokenSubscribeSupported: Boolean,
        val memberName: String,
        val memberNameRus: String,
        val issuerName: String,
        val urlTemplate: UrlTemplate,
        val androidPackage: PackageName?,
    )
}

/** The banks in the backend's order and the ids of the popular ones. */
internal data class AvailableBanksData(
    val availableBanks: List<AvailablePaymentsBank.BankData>,
    val popularMemberIds: List<AvailablePaymentsBank.MemberId>,
)
