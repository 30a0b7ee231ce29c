/*
 * Models of the success screen. PaymentResultSuccessData is a parcelable snapshot of the paid
 * order, and every nested type is Parcelize as well, so the whole tree can be written to a parcel.
 * Cashback, split discount, split plan and the toggle flag default to null. userCard and
 * userSbpToken have no defaults and must always be passed, even when null.
 * PaymentResultSuccessState and the animation effect are separate from this data and are not
 * parcelable.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.success

import android.os.Parcelable
import com.yandex.pay.inapps.base.api.CurrencyCode
import com.yandex.pay.inapps.base.api.Metadata
import com.yandex.pay.inapps.base.api.OrderId
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.widgets.AvatarStateView
import com.yandex.pay.inapps.feature.splitview.model.ConstructorId
import com.yandex.pay.inapps.feature.splitview.model.SplitStatus
import java.util.Date
import kotlinx.parcelize.Parcelize

/** What the success screen shows of the paid order. */
@Parcelize
public data class PaymentResultSuccessData(
    val orderId: OrderId,
    val currencyCode: CurrencyCode,
    val merchantInfoName: String,
    val cart: Cart,
    val isPrepayment: Boolean,
    val cashback: Cashback? = null,
    val splitDiscount: FinancialAmount? = null,
    val splitPlan: SplitPlan? = null,
    val isToggleEnable: Boolean? = null,
    val userCard: UserCard?,
    val userSbpToken: UserSbpToken?,
    val metaInfo: MetaInfo,
    val extraMetadata: Metadata?,
) : Parcelable {
    @Parcelize
    public data class Cart(val items: List<CartItem>, val discounts: List<FinancialAmount>?, val total: FinancialAmount) : Parcelable

    @Parcelize
    public data class CartItem(val title: String?, val productId: String, val total: FinancialAmount, val count: String) : Parcelable

    @Parcelize
    public data class Cashback(val amount: String?, val plusUser: PlusUserSubscribeInfo) : Parcelable

    @Parcelize
    public data class PlusUserSubscribeInfo(val hasPlus: Boolean?, val trialAccepted: Boolean?) : Parcelable

    @Parcelize
    public data class SplitPlan(
        val constructorId: ConstructorId,
        val fee: String,
        val loan: String,
        val payments: List<Payment>,
        val isFirstPayRequired: Boolean,
        val termInMonths: Int,
        val paletteOverlay: Map<String, String>?,
    ) : Parcelable

    @Parcelize
    public data class Payment(val status: SplitStatus, val amount: FinancialAmount, val datetime: Date) : Parcelable

    @Parcelize
    public data class UserCard(
        val cardNetwork: CardNetwork,
        val last4Digits: String,
        val bankLogo: BankLogo? = null,
        val yaBankData: BankData? = null,
    ) : Parcelable

    @Parcelize
    public data class UserSbpToken(val bankName: SbpBankName, val bankLogo: BankLogo? = null) : Parcelable

    @Parcelize
    public data class SbpBankName(val en: String, val ru: String) : Parcelable

    @Parcelize
    public data class BankLogo(val shortLogoUrl: String?, val circleLogoUrl: String?) : Parcelable

    @Parcelize
    public data class BankData(val isYaBank: Boolean, val isSplit: Boolean, val isPlus: Boolean, val isOwner: Boolean, val isPro: Boolean) : Parcelable

    @Parcelize
    public data class MetaInfo(val isToggleEnable: Boolean? = null, val isFirstPayment: Boolean = false) : Parcelable
}

internal data class PaymentResultSuccessState(
    val textTitleAmount: String,
    val avatarState: AvatarStateView?,
)

internal sealed interface PaymentResultSuccessSideEffect {
    /**
     * The only one-off effect, a fieldless object, requests the success animation.
     */
    object ShowSuccessPaymentAnimation : PaymentResultSuccessSideEffect
}
