/*
 * Binds an SBP bank token into a carousel cell. On each call the function object reads holder.item
 * and sets the bank logo and name and the cashback badge. It then chooses a click listener,
 * background and label from the item's Selection. Selected and unselected tokens report taps
 * through sbpTokenSelectionAction with the token id. Locked tokens instead show the unavailable
 * label and a locked background.
 */
package com.yandex.pay.inapps.core.widgets.payments.delegates.carousel

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.design.extensions.setVisible
import com.yandex.pay.inapps.core.strings.R
import com.yandex.pay.inapps.core.widgets.databinding.YpayCarouselBankPaymentTokenDelegateBinding
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserPaymentMethodInfo
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserSbpTokenContract
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserSbpTokenInfo
import com.yandex.pay.inapps.core.design.R as DesignR

internal class CarouselSbpTokenBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<UserSbpTokenContract, YpayCarouselBankPaymentTokenDelegateBinding>,
    private val sbpTokenSelectionAction: (UserSbpTokenInfo.Id) -> Unit,
) : (List<Any>) -> Unit {
    /**
     * Payloads are never read, so each call rebinds every view.
     */
    override fun invoke(payloads: List<Any>) = with(holder.binding) {
        // bankLogo is nullable; the gray bank circle drawable is passed as the second argument
        // next to the possibly null URL.
        ypayCarouselSbpLogo.loadImage(
            holder.item.viewState.bankLogo?.lightLogoUrl,
            DesignR.drawable.ypay_ic_bank_gray_circle,
        )
        ypayCarouselSbpBankName.text = holder.item.viewState.bankName
        ypayCarouselSbpCashback.setVisible(holder.item.cashback.isBadgeVisible)
        ypayCarouselSbpCashback.text = holder.item.cashback.formattedCashback
        when (holder.item.selection) {
            UserPaymentMethodInfo.Selection.SELECTED -> {
                // The lambda reads holder.item at tap time, so it sends the id of the token the
                // holder currently shows.
                ypayCarouselSbpContainerMain.setOnClickListener {
                    sbpTokenSelectionAction(holder.item.viewState.id)
                }
                ypayCarouselSbpTokenData.background =
                    holder.context.getCompatDrawable(DesignR.drawable.ypay_box_main_container_selected)
                // The label is set in every branch because the locked branch changes it; a reused
                // cell would otherwise keep the unavailable text.
                ypayCarouselSbp.text = holder.getString(R.string.ypay_sbp)
            }
            UserPaymentMethodInfo.Selection.UNSELECTED -> {
                ypayCarouselSbpContainerMain.setOnClickListener {
                    sbpTokenSelectionAction(holder.item.viewState.id)
                }
                ypayCarouselSbpTokenData.background =
                    holder.context.getCompatDrawable(DesignR.drawable.ypay_box_main_container)
                ypayCarouselSbp.text = holder.getString(R.string.ypay_sbp)
            }
            // An empty listener is set rather than none, because a cell reused from a selectable
            // token would otherwise still carry that token's listener.
            UserPaymentMethodInfo.Selection.LOCKED -> {
                // A locked token swallows clicks instead of selecting itself
                ypayCarouselSbpContainerMain.setOnClickListener {}
                ypayCarouselSbp.text = holder.getString(R.string.ypay_unavailable)
                ypayCarouselSbpTokenData.background =
                    holder.context.getCompatDrawable(DesignR.drawable.ypay_box_main_container_locked)
            }
        }
    }
}
