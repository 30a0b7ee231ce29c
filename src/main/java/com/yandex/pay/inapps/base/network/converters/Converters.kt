/*
 * Maps between network DTOs and domain models for bank logos, cards, carts, cashback, country and
 * currency codes, merchant data, metadata, required fields, contacts, settings and split plans.
 * One-way converters expose convert, and two-way ones add reverse for the opposite direction. Only
 * CashbackRequestConverter holds state: the injected PaymentUrlFlowData, whose paymentUrl goes
 * into every request. Most mappings copy fields one for one; where a converter chooses defaults,
 * normalizes case or parses dates, this is noted on it.
 */
package com.yandex.pay.inapps.base.network.converters

import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.bolt.PaymentData.PaymentUrlFlowData
import com.yandex.pay.inapps.base.core.models.cards.BankLogo
import com.yandex.pay.inapps.base.core.models.cards.BankLogoItem
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork
import com.yandex.pay.inapps.base.core.models.cards.UserCard
import com.yandex.pay.inapps.base.core.models.cards.YaBankData
import com.yandex.pay.inapps.base.core.models.cards.extractCardId
import com.yandex.pay.inapps.base.core.models.cashback.Cashback
import com.yandex.pay.inapps.base.core.models.cashback.CashbackBatchItem
import com.yandex.pay.inapps.base.core.models.cashback.CashbackLimits
import com.yandex.pay.inapps.base.core.models.cashback.CashbackOwner
import com.yandex.pay.inapps.base.core.models.cashback.PlusUserSubscribeInfo
import com.yandex.pay.inapps.base.core.models.contacts.Contact
import com.yandex.pay.inapps.base.core.models.contacts.Field
import com.yandex.pay.inapps.base.core.models.renderdetails.Cart
import com.yandex.pay.inapps.base.core.models.renderdetails.CartItem
import com.yandex.pay.inapps.base.core.models.renderdetails.Discount
import com.yandex.pay.inapps.base.core.models.renderdetails.RequiredFields
import com.yandex.pay.inapps.base.core.models.settings.UserSettings
import com.yandex.pay.inapps.base.core.models.split.SplitPlan
import com.yandex.pay.inapps.base.core.models.split.SplitPlanConstructor
import com.yandex.pay.inapps.base.core.models.split.SplitPlanPaymentStatus
import com.yandex.pay.inapps.base.core.models.split.SplitPlans
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.mvi.usecases.converter.OneWayConverter
import com.yandex.pay.inapps.core.mvi.usecases.converter.TwoWayConverter
import com.yandex.pay.inapps.core.network.models.BankLogoDto
import com.yandex.pay.inapps.core.network.models.BankLogoItemDto
import com.yandex.pay.inapps.core.network.models.CartDiscountDto
import com.yandex.pay.inapps.core.network.models.CartDto
import com.yandex.pay.inapps.core.network.models.CartItemDto
import com.yandex.pay.inapps.core.network.models.CartItemQuantityDto
import com.yandex.pay.inapps.core.network.models.CartTotalDto
import com.yandex.pay.inapps.core.network.models.ContactDto
import com.yandex.pay.inapps.core.network.models.MerchantDataDto
import com.yandex.pay.inapps.core.network.models.RequiredFieldsDto
import com.yandex.pay.inapps.core.network.models.UserCardDto
import com.yandex.pay.inapps.core.network.models.UserSettingsDto
import com.yandex.pay.inapps.core.network.models.api.CountryCodeDto
import com.yandex.pay.inapps.core.network.models.api.CurrencyCodeDto
import com.yandex.pay.inapps.core.network.models.cashback.CheckoutSheet
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackRequestDto
import com.yandex.pay.inapps.core.network.models.cashback.v1.CashbackResponseDto
import com.yandex.pay.inapps.core.network.models.contacts.ContactId
import com.yandex.pay.inapps.core.network.models.metadata.Metadata
import com.yandex.pay.inapps.core.network.models.split.SplitPlansResponseDto
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

internal class BankLogosConverter @Inject constructor() : OneWayConverter<BankLogoDto, BankLogo> {
    /**
     * Each logo is optional. A null DTO item stays null, and a present one keeps only its light
     * value.
     */
    override fun convert(from: BankLogoDto): BankLogo =
        BankLogo(shortLogo = from.shortLogo?.toItem(), circleLogo = from.circleLogo?.toItem())

    private fun BankLogoItemDto.toItem() = BankLogoItem(light)
}

internal class CardConverter @Inject constructor() : OneWayConverter<UserCardDto, UserCard> {
    /**
     * bankLogo is always left null by this conversion. The card network string goes through
     * CardNetwork.fromString, and the five flags are copied positionally into YaBankData.
     */
    override fun convert(from: UserCardDto): UserCard = UserCard(
        id = from.id,
        cardNetwork = CardNetwork.fromString(from.cardNetwork),
        last4Digits = from.last4Digits,
        issuerBank = from.issuerBank,
        bankLogo = null,
        yaBankData = YaBankData(from.isYaBank, from.isSplit, from.isPlus, from.isOwner, from.isPro),
    )
}

/**
 * A null discount list stays null in both directions rather than becoming empty.
 */
internal class CartConverter @Inject constructor() : TwoWayConverter<Cart, CartDto> {
    override fun convert(from: Cart): CartDto = CartDto(
        items = from.items.map {
            CartItemDto(it.productId, CartItemQuantityDto(it.quantity.count, it.quantity.label), it.total, title = it.title)
        },
        total = CartTotalDto(from.total),
        discounts = from.discounts?.map { CartDiscountDto(it.amount, it.description) },
    )

    /**
     * The total is unwrapped from CartTotalDto's amount, which undoes the wrapping done in
     * convert.
     */
    override fun reverse(to: CartDto): Cart = Cart(
        items = to.items.map {
            CartItem(it.productId, it.title, it.total, CartItem.Quantity(it.quantity.count, it.quantity.label))
        },
        discounts = to.discounts?.map { Discount(it.amount, it.description) },
        total = to.total.amount,
    )
}

/** Asks the cashback of the current order for the selected method. */
internal class CashbackRequestConverter @Inject constructor(
    private val paymentUrlFlowData: PaymentUrlFlowData,
) : OneWayConverter<CashbackOwner, CashbackRequestDto> {
    /**
     * The card ID comes from paymentMethod via extractCardId. Whenever that expression is null, it
     * falls back to the selected item, but only if that item is a Card ID, so any other selection
     * sends null. showYaBank and usage are always true.
     */
    override fun convert(from: CashbackOwner): CashbackRequestDto = CashbackRequestDto(
        checkoutSheet = CheckoutSheet(paymentUrlFlowData.paymentUrl),
        merchantGatewayCardId = from.paymentMethod?.let(::extractCardId)
            ?: (from.selectedItemId as? CashbackBatchItem.Id.Card)?.cardId,
        showYaBank = true,
        usage = true,
    )
}

internal class CashbackResponseConverter @Inject constructor() : OneWayConverter<CashbackResponseDto, Cashback> {
    /**
     * Limits are converted only when present. hasPlus and editable default to false when the user
     * or trial offer is missing, while trialAccepted stays null in that case, so an absent offer
     * can be told apart from a declined one.
     */
    override fun convert(from: CashbackResponseDto): Cashback = Cashback(
        amount = from.cashback.amount,
        yaBankAmount = from.cashback.yaBankAmount,
        sbpTotalAmount = from.cashback.sbpTotalAmount,
        cashbackLimits = from.cashback.cashbackLimits?.let { CashbackLimits(it.spent, it.spendingLimit) },
        isPlusUser = PlusUserSubscribeInfo(
            trialAccepted = from.offers?.minusTrial?.accepted,
            hasPlus = from.user?.hasPlus ?: false,
            editable = from.offers?.minusTrial?.editable ?: false,
        ),
    )
}

internal class CountryCodeConverter @Inject constructor() : OneWayConverter<String, CountryCodeDto> {
    /**
     * Uppercases with Locale.ROOT so the result does not depend on the device locale, for example
     * "ru" becomes "RU". The code's length and validity are not checked.
     */
    override fun convert(from: String): CountryCodeDto = CountryCodeDto(from.uppercase(Locale.ROOT))
}

internal class CurrencyCodeConverter @Inject constructor() : TwoWayConverter<CurrencyCode, CurrencyCodeDto> {
    /**
     * The enum constant's name is the wire value. reverse uses valueOf, which throws
     * IllegalArgumentException for any value with no exactly matching constant, including a
     * difference in case.
     */
    override fun convert(from: CurrencyCode): CurrencyCodeDto = CurrencyCodeDto(from.name)

    override fun reverse(to: CurrencyCodeDto): CurrencyCode = CurrencyCode.valueOf(to.value)
}

internal class MerchantDataConverter @Inject constructor() : OneWayConverter<MerchantData, MerchantDataDto> {
    /**
     * A null url stays null; the other two values are always unwrapped.
     */
    override fun convert(from: MerchantData): MerchantDataDto =
        MerchantDataDto(id = from.id.value, name = from.name.value, url = from.url?.value)
}

internal class MetadataConverter @Inject constructor() :
    OneWayConverter<Metadata, com.yandex.pay.inapps.base.api.Metadata> {
    /**
     * The network and API Metadata types share a simple name, so the target is fully qualified.
     * Only the wrapped value is copied.
     */
    override fun convert(from: Metadata) = com.yandex.pay.inapps.base.api.Metadata(from.value)
}

/** No required fields given means none are required. */
internal class OrderRequiredFieldsConverter @Inject constructor() : OneWayConverter<RequiredFieldsDto?, RequiredFields> {
    /**
     * Only an explicit true adds a field. A null DTO, a null billing contact, or false or null
     * flags all leave the field out, so name true with email null gives just NAME.
     */
    override fun convert(from: RequiredFieldsDto?): RequiredFields = RequiredFields(
        buildSet {
            val billing = from?.billingContact
            if (billing?.name == true) add(Field.NAME)
            if (billing?.email == true) add(Field.EMAIL)
            if (billing?.phone == true) add(Field.PHONE)
        }
    )
}

internal class UserContactConverter @Inject constructor() : TwoWayConverter<Contact, ContactDto> {
    /**
     * The id is wrapped into ContactId here and unwrapped in reverse; the other fields are copied
     * unchanged.
     */
    override fun convert(from: Contact): ContactDto =
        ContactDto(ContactId(from.id), from.name, from.surname, from.phone, from.email)

    override fun reverse(to: ContactDto): Contact = Contact(to.id.value, to.name, to.surname, to.phone, to.email)
}

internal class UserSettingsConverter @Inject constructor() : TwoWayConverter<UserSettings, UserSettingsDto> {
    /**
     * Both directions pass the two values positionally, so they depend on both constructors
     * keeping the same parameter order.
     */
    override fun convert(from: UserSettings): UserSettingsDto = UserSettingsDto(from.billingEmail, from.paymentMethodId)

    override fun reverse(to: UserSettingsDto): UserSettings = UserSettings(to.billingEmail, to.paymentMethodId)
}

/** Split plans; a payment date that is not ISO 8601 throws [ParseException]. */
internal class BnplSplitPlanConverter @Inject constructor() : OneWayConverter<SplitPlansResponseDto, SplitPlans> {
    @Throws(ParseException::class)
    override fun convert(from: SplitPlansResponseDto): SplitPlans {
        // A new formatter is made on every call, so no SimpleDateFormat instance is shared between
        // calls. The XXX pattern accepts offsets such as +03:00 or Z, and parse ignores any text
        // after a valid prefix.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.ROOT)
        // A missing default plan constructor stays null, and plans and payments keep their input
        // order.
        return SplitPlans(
            plans = from.plans.map { plan ->
                SplitPlan(
                    constructorSplit = SplitPlanConstructor(plan.constructor),
                    isFirstPayRequired = plan.isFirstPayRequired,
                    months = plan.months,
                    promoId = plan.promoId,
                    annotation = SplitPlan.Annotation(fee = plan.fee, loan = plan.loan),
                    payments = plan.payments.map {
                        // status must exactly match a SplitPlanPaymentStatus constant name, or
                        // valueOf throws IllegalArgumentException and the whole conversion fails.
                        // parse(String) throws rather than returning null on bad input.
                        SplitPlan.Payment(
                            amount = FinancialAmount(it.amount),
                            datetime = dateFormat.parse(it.datetime)!!,
                            status = SplitPlanPaymentStatus.valueOf(it.status),
                        )
                    },
                )
            },
            defaultPlanConstructor = from.defaultPlanConstructor?.let(::SplitPlanConstructor),
        )
    }
}
