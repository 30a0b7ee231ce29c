/*
 * Fills one recycled payment-list row with a user's fast-payment-system (SBP) bank token: a title
 * with the bank name, a cashback badge, the bank logo, a subtitle, and a radio icon that follows
 * the selection state. The view holder supplies the bound item and the view binding, and a
 * caller-supplied handler receives the token id on tap. Each bind rewrites every view it touches,
 * so rows reused from other tokens keep no stale state.
 */
package com.yandex.pay.inapps.core.widgets.payments.delegates.base

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.design.extensions.loadImage
import com.yandex.pay.inapps.core.design.extensions.setVisible
import com.yandex.pay.inapps.core.widgets.databinding.YpayBaseBankPaymentTokenDelegateBinding
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserPaymentMethodInfo
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserSbpTokenContract
import com.yandex.pay.inapps.core.widgets.payments.contracts.UserSbpTokenInfo
import com.yandex.pay.inapps.core.design.R as DesignR
import com.yandex.pay.inapps.core.strings.R as StringsR

/**
 * Implements the function type (List<Any>) -> Unit, so an instance can be passed wherever a
 * payload-taking bind lambda is expected; it holds only the holder and the callback.
 */
private class SbpTokenDelegateBinder(
    private val holder: AdapterDelegateViewBindingViewHolder<UserSbpTokenContract, YpayBaseBankPaymentTokenDelegateBinding>,
    private val tokenSelectionHandler: (selectedTokenId: UserSbpTokenInfo.Id) -> Unit,
) : (List<Any>) -> Unit {

    /**
     * The payloads are ignored, so every call performs a full rebind.
     */
    override fun invoke(
        @Suppress("UNUSED_PARAMETER") payloads: List<Any>,
    ): Unit = holder.binding.run {

        // The id is read from holder.item when the tap happens, so a rebound holder reports its
        // current token, not the one bound first.
        root.setOnClickListener {
            tokenSelectionHandler(holder.item.viewState.id)
        }

        val bankPaymentMethod = holder.item
        val viewState = bankPaymentMethod.viewState

        ypaySbpTokenTitle.setText(
            holder.getString(StringsR.string.ypay_account_in, holder.item.viewState.bankName)
        )
        // The cashback data comes from the item itself, not its viewState, and both visibility and
        // text are reset on each bind.
        ypaySbpTokenBadgeCashback.setVisible(bankPaymentMethod.cashback.isBadgeVisible)

        ypaySbpTokenBadgeCashback.text = bankPaymentMethod.cashback.formattedCashback

        // Unlike cards, the placeholder is always the fixed gray bank circle, used alongside a
        // possibly null logo URL.
        ypaySbpTokenLogo.loadImage(
            viewState.bankLogo?.lightLogoUrl,
            placeholderId = DesignR.drawable.ypay_ic_bank_gray_circle
        )

        // SELECTED and UNSELECTED share the same subtitle and differ only in the radio drawable;
        // LOCKED replaces the subtitle with an unavailable label.
        when (bankPaymentMethod.selection) {
            UserPaymentMethodInfo.Selection.SELECTED -> {
                ypaySbpTokenSubtitle.setText(holder.getString(StringsR.string.ypay_sbp))
                ypaySbpTokenRadioAccessory.setImageDrawable(
                    getCompatDrawable(
                        holder.context,
                        DesignR.drawable.ypay_ic_card_item_radio_checked
                    )
                )
            }

            UserPaymentMethodInfo.Selection.UNSELECTED -> {
                ypaySbpTokenSubtitle.setText(holder.getString(StringsR.string.ypay_sbp))
                ypaySbpTokenRadioAccessory.setImageDrawable(
                    getCompatDrawable(
                        holder.context,
                        DesignR.drawable.ypay_ic_card_item_radio_not_checked
                    )
                )
            }

            UserPaymentMethodInfo.Selection.LOCKED -> {
                ypaySbpTokenSubtitle.setText(holder.getString(StringsR.string.ypay_unavailable))

                ypaySbpTokenRadioAccessory.setImageDrawable(
                    getCompatDrawable(
                        holder.context,
                        DesignR.drawable.ypay_ic_card_item_radio_locked
                    )
                )
            }
        }
    }
}
