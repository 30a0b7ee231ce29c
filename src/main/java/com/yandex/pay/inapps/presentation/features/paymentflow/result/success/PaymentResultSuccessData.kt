/*
 * Converts either a payment-details response or a transaction state into PaymentResultSuccessData
 * for the success screen. Both converters share the private helpers below to copy cart items,
 * discounts, split payments, bank logos and bank flags into the nested result types. The response
 * path works out the card or SBP token from a method-type string. The transaction path casts the
 * stored payment method and also fills in cashback, split discount and split plan.
 */
package com.yandex.pay.inapps.presentation.features.paymentflow.result.success

import com.yandex.pay.inapps.base.core.models.cards.BankLogo
import com.yandex.pay.inapps.base.core.models.cards.CardNetwork
import com.yandex.pay.inapps.base.core.models.cards.UserCard
import com.yandex.pay.inapps.base.core.models.cards.UserSbpToken
import com.yandex.pay.inapps.base.core.models.cards.YaBankData
import com.yandex.pay.inapps.base.core.models.renderdetails.CartItem
import com.yandex.pay.inapps.base.core.models.renderdetails.Discount
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.domain.usecases.paymentdetails.SuccessPaymentDetailsResponse
import com.yandex.pay.inapps.domain.usecases.transaction.models.TransactionState
import com.yandex.pay.inapps.feature.splitview.model.SplitPayment

/**
 * Cashback, split discount and split plan are not passed here, so the constructor's defaults
 * apply. The toggle flag is set only inside MetaInfo, as true.
 */
fun SuccessPaymentDetailsResponse.Success.toPaymentResultSuccessData(): PaymentResultSuccessData =
    PaymentResultSuccessData(
        orderId = orderId,
        currencyCode = currencyCode,
        merchantInfoName = merchantName,
        cart = PaymentResultSuccessData.Cart(
            items = cart.items.toCartItems(),
            discounts = cart.discounts?.toCartDiscounts(),
            total = cart.total,
        ),
        isPrepayment = isPrepayment,
        userCard = paymentMethod?.cardNetwork?.let { cardNetwork ->
            paymentMethod?.cardLast4?.let { cardLast4 ->
                return@let if (paymentMethod?.methodType == "CARD") {
                    // Reached only when the card network and the last four digits are both
                    // non-null and methodType is exactly "CARD". Otherwise userCard is null. For
                    // example, methodType "SBP" with a network and digits present still gives a
                    // null card.
                    PaymentResultSuccessData.UserCard(
                        cardNetwork = CardNetwork.fromString(cardNetwork),
                        last4Digits = cardLast4,
                    )
                } else null
            }
        },
        userSbpToken = if (paymentMethod?.methodType == "SBP") {
            // Whenever methodType is "SBP", a token is built with fixed English and Russian labels
            // and no bank logo, since the response offers no bank details.
            PaymentResultSuccessData.UserSbpToken(
                bankName = PaymentResultSuccessData.SbpBankName(en = "SBP", ru = "СБП"),
            )
        } else null,
        metaInfo = PaymentResultSuccessData.MetaInfo(isToggleEnable = true),
        extraMetadata = metadata,
    )

/**
 * The Cashback wrapper is always created. If cashback is null, its amount and Plus flags are
 * simply null.
 */
fun TransactionState.TransactionData.toPaymentResultSuccessData(): PaymentResultSuccessData =
    PaymentResultSuccessData(
        orderId = orderId,
        currencyCode = currencyCode,
        merchantInfoName = merchantData.name.value,
        cart = PaymentResultSuccessData.Cart(
            items = cart.items.toCartItems(),
            discounts = cart.discounts?.toCartDiscounts(),
            total = cart.total,
        ),
        isPrepayment = isPrepayment,
        cashback = PaymentResultSuccessData.Cashback(
            amount = cashback?.cashback?.amount,
            plusUser = PaymentResultSuccessData.PlusUserSubscribeInfo(
                hasPlus = cashback?.isPlusUser?.hasPlus,
                trialAccepted = cashback?.isPlusUser?.trialAccepted,
            )
        ),
        splitDiscount = splitDiscount?.extractRawDiscountSum(),
        splitPlan = splitPlan?.let {
            // Built only when splitPlan is non-null. The palette overlay is reduced to its
            // colorMap, which is null when there is no overlay.
            PaymentResultSuccessData.SplitPlan(
                constructorId = it.constructorId,
                fee = it.fee,
                loan = it.loan,
                payments = it.payments.toSplitPayments(),
                isFirstPayRequired = it.isFirstPayRequired,
                termInMonths = it.termInMonths,
                paletteOverlay = it.paletteOverlay?.colorMap,
            )
        },
        isToggleEnable = isToggleEnable,
        userCard = (userPaymentMethod as? UserCard)?.let {
            // Filled only when the stored method is a UserCard. A missing bank logo stays null,
            // while yaBankData is always converted.
            PaymentResultSuccessData.UserCard(
                cardNetwork = it.cardNetwork,
                last4Digits = it.last4Digits,
                bankLogo = it.bankLogo?.toBankLogo(),
                yaBankData = it.yaBankData.toYaBankData()
            )
        },
        userSbpToken = (userPaymentMethod as? UserSbpToken)?.let {
            // Unlike the response path, the bank name and logo here come from the token itself
            // rather than fixed labels.
            PaymentResultSuccessData.UserSbpToken(
                bankName = PaymentResultSuccessData.SbpBankName(
                    en = it.bankName.en,
                    ru = it.bankName.ru
                ),
                bankLogo = it.bankLogo?.toBankLogo()
            )
        },
        metaInfo = PaymentResultSuccessData.MetaInfo(
            isFirstPayment = true,
        ),
        extraMetadata = metadata,
    )

/**
 * Keeps input order, one output item per input, and an empty list gives an empty list. Only the
 * count is taken from quantity.
 */
private fun List<CartItem>.toCartItems(): List<PaymentResultSuccessData.CartItem> {
    val list = mutableListOf<PaymentResultSuccessData.CartItem>()
    forEach {
        list.add(
            PaymentResultSuccessData.CartItem(
                title = it.title,
                productId = it.productId,
                total = it.total,
                count = it.quantity.count,
            )
        )
    }
    return list
}

/**
 * Reduces each discount to its amount and drops all other fields, keeping the order.
 */
private fun List<Discount>.toCartDiscounts(): List<FinancialAmount> {
    val list = mutableListOf<FinancialAmount>()
    forEach {
        list.add(it.amount)
    }
    return list
}

/**
 * Copies status, amount and datetime for each split payment, in the same order.
 */
private fun List<SplitPayment>.toSplitPayments(): List<PaymentResultSuccessData.Payment> {
    val list = mutableListOf<PaymentResultSuccessData.Payment>()
    forEach {
        list.add(
            PaymentResultSuccessData.Payment(
                status = it.status,
                amount = it.amount,
                datetime = it.datetime,
            )
        )
    }
    return list
}

/**
 * Keeps only the light variant of each logo. A missing short or circle logo gives a null URL.
 */
private fun BankLogo.toBankLogo(): PaymentResultSuccessData.BankLogo {
    return PaymentResultSuccessData.BankLogo(
        shortLogoUrl = shortLogo?.light,
        circleLogoUrl = circleLogo?.light,
    )
}

/**
 * Copies the five bank flags one to one.
 */
private fun YaBankData.toYaBankData(): PaymentResultSuccessData.BankData {
    return PaymentResultSuccessData.BankData(
        isYaBank = isYaBank,
        isSplit = isSplit,
        isPlus = isPlus,
        isOwner = isOwner,
        isPro = isPro,
    )
}
