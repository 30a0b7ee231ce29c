package com.yandex.pay.inapps.core.network.models

import com.yandex.pay.inapps.core.network.models.contacts.ContactId
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AvatarDto(
    @SerialName("hidpi_url") val hidpiUrl: String? = null,
    @SerialName("lodpi_url") val lodpiUrl: String? = null,
)

@Serializable
internal data class BankLogoDto(
    @SerialName("short_logo") val shortLogo: BankLogoItemDto? = null,
    @SerialName("circle_logo") val circleLogo: BankLogoItemDto? = null,
)

/** A card saved in the user's account; issuer_bank is the key of its logo. */
@Serializable
internal data class UserCardDto(
    val id: String,
    @SerialName("card_network") val cardNetwork: String,
    @SerialName("last4") val last4Digits: String,
    @SerialName("issuer_bank") val issuerBank: String? = null,
    @SerialName("is_ya_bank") val isYaBank: Boolean = false,
    @SerialName("is_split") val isSplit: Boolean = false,
    @SerialName("is_plus") val isPlus: Boolean = false,
    @SerialName("is_owner") val isOwner: Boolean = false,
    @SerialName("is_pro") val isPro: Boolean = false,
)

@Serializable
internal data class SbpTokenDto(
    val id: String,
    val name: String,
    @SerialName("member_id") val memberId: String,
    @SerialName("member_name") val memberName: String,
    @SerialName("member_name_rus") val memberNameRus: String,
    @SerialName("issuer_bank") val issuerBank: String,
)

@Serializable
internal data class UserPaymentMethodsDto(
    val cards: List<UserCardDto> = emptyList(),
    @SerialName("sbp_tokens") val sbpTokens: List<SbpTokenDto> = emptyList(),
)

@Serializable
internal data class UserSettingsDto(
    @SerialName("billing_email") val billingEmail: String? = null,
    @SerialName("payment_method_id") val paymentMethodId: String? = null,
)

@Serializable
internal data class UserSettingsResponseDto(
    @SerialName("user_settings") val userSettings: UserSettingsDto,
)

@Serializable
internal data class ContactDto(
    val id: ContactId,
    val name: String? = null,
    val surname: String? = null,
    val phone: String? = null,
    val email: String? = null,
)

@Serializable
internal data class CreateContactDto(
    val name: String?,
    val surname: String?,
    val phone: String?,
    val email: String?,
)

@Serializable
internal data class ContactsResponseDto(val contacts: List<ContactDto>)

@Serializable
internal data class ContactsUpdateResponseDto(val contact: ContactDto)
