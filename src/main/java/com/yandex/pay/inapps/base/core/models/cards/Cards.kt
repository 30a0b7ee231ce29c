/*
 * Models the user's saved cards and SBP tokens, both reporting their id through UserPaymentMethod.
 * Card networks are mapped from string codes. The helpers at the end return data only when a
 * method is a UserCard, and null otherwise.
 */
package com.yandex.pay.inapps.base.core.models.cards

public data class BankLogoItem(val light: String?)

public data class BankLogo(
    val shortLogo: BankLogoItem?,
    val circleLogo: BankLogoItem?,
)

/**
 * Each entry's code equals its name, and fromString matches on that code.
 */
public enum class CardNetwork(public val stringCode: String) {
    AMEX("AMEX"),
    DISCOVER("DISCOVER"),
    JCB("JCB"),
    MASTERCARD("MASTERCARD"),
    VISA("VISA"),
    MIR("MIR"),
    UNIONPAY("UNIONPAY"),
    UZCARD("UZCARD"),
    MAESTRO("MAESTRO"),
    VISAELECTRON("VISAELECTRON"),
    HUMOCARD("HUMOCARD"),
    UNKNOWN("UNKNOWN");

    public companion object {
        /**
         * An unknown code falls back to UNKNOWN instead of throwing, and case matters: "VISA"
         * gives VISA, while "visa" gives UNKNOWN.
         */
        public fun fromString(value: String): CardNetwork = entries.firstOrNull { it.stringCode == value } ?: UNKNOWN
    }
}

public enum class AuthMethod { PanOnly, CloudToken }

public data class YaBankData(
    val isYaBank: Boolean,
    val isSplit: Boolean,
    val isPlus: Boolean,
    val isOwner: Boolean,
    val isPro: Boolean,
)

/** A card saved in the user's account; [issuerBank] keys its logo. */
public data class UserCard(
    val id: String,
    val cardNetwork: CardNetwork,
    val last4Digits: String,
    val issuerBank: String?,
    val bankLogo: BankLogo?,
    val yaBankData: YaBankData,
) : UserPaymentMethod {
    override fun extractUserPaymentMethodId(): UserPaymentMethod.Id = UserPaymentMethod.Id(id)
}

/** A bank account linked for SBP payments. */
public data class UserSbpToken(
    val id: String,
    val bankName: BankName,
    val bankLogo: BankLogo?,
) : UserPaymentMethod {
    public data class BankName(val ru: String, val en: String)

    /**
     * This wrapper isn't what extractUserPaymentMethodId returns; that builds a
     * UserPaymentMethod.Id from the same id string.
     */
    @JvmInline
    public value class Id(public val value: String)

    override fun extractUserPaymentMethodId(): UserPaymentMethod.Id = UserPaymentMethod.Id(id)
}

/**
 * Uses its own Id and MemberId wrappers, distinct types from UserSbpToken.Id and
 * AvailablePaymentsBank.MemberId, so values must be unwrapped to move between them.
 */
internal data class SbpTokenData(
    val id: Id,
    val name: String,
    val memberId: MemberId,
    val memberName: String,
    val memberNameRus: String,
    val bank: String,
) {
    @JvmInline
    value class Id(val value: String)

    @JvmInline
    value class MemberId(val value: String)
}

internal data class UserPaymentMethodsData(
    val cards: List<UserCard>,
    val sbpTokens: List<SbpTokenData>,
)

/** The card id of a card method, null for any other. */
internal fun extractCardId(paymentMethod: UserPaymentMethod): String? = (paymentMethod as? UserCard)?.id

/**
 * Returns null for an SBP token or any other non-card method, the same way extractCardId does.
 */
internal fun UserPaymentMethod.extractYaBankData(): YaBankData? = (this as? UserCard)?.yaBankData
