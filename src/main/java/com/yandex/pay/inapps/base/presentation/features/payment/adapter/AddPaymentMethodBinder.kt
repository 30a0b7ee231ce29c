/*
 * Binds one "add payment method" row in a payment list from its
 * AdapterContract.AddPaymentMethodList item. The card part shows a checked or unchecked radio icon
 * and a cashback badge. The row may also show an SBP token section, whose radio icon and click
 * behaviour depend on the token's accessory state. Each call to invoke rebinds every view from the
 * current item, so views left over from an earlier item are always overwritten.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.adapter

import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.yandex.pay.inapps.base.databinding.YpayItemPaymentDefaultAddMethodBinding
import com.yandex.pay.inapps.core.design.R
import com.yandex.pay.inapps.core.design.extensions.getCompatDrawable
import com.yandex.pay.inapps.core.widgets.payments.contracts.NewSbpTokenContract

internal class AddPaymentMethodBinder(
    private val viewHolder: AdapterDelegateViewBindingViewHolder<AdapterContract.AddPaymentMethodList, YpayItemPaymentDefaultAddMethodBinding>,
    private val addNewPaymentTokenClickHandler: () -> Unit
) : (List<Any>) -> Unit {

    /**
     * The payloads argument is never read, so a partial-update rebind redraws the whole row just
     * like a full bind.
     */
    override fun invoke(payloads: List<Any>) {

        with(viewHolder.binding) {
            ypayAddNewCardRadioState.setImageDrawable(
                if (viewHolder.item.card.isSelected) {
                    viewHolder.context.getCompatDrawable(R.drawable.ypay_ic_card_item_radio_checked)
                } else {
                    viewHolder.context.getCompatDrawable(R.drawable.ypay_ic_card_item_radio_not_checked)
                }
            )

            ypayAddNewCardBadgeCashback.isVisible =
                viewHolder.item.card.cashback.isBadgeVisible

            ypayAddNewCardBadgeCashback.text = viewHolder.item.card.cashback.formattedCashback

            // The null branch below hides the token container and divider. A recycled row that
            // earlier showed a token would otherwise keep showing it for an item with no token.
            viewHolder.item.sbpToken?.let {
                ypayContainerNewPaymentToken.isVisible = true
                ypayDividerAddPaymentMethod.isVisible = true

                // A null cashback hides the badge and clears its text to an empty string, so no
                // stale amount from a previous item remains.
                ypayNewPaymentTokenBadgeCashback.isVisible = it.cashback?.isBadgeVisible == true
                ypayNewPaymentTokenBadgeCashback.text = it.cashback?.formattedCashback ?: ""

                ypayNewPaymentTokenRadio.setImageDrawable(
                    when (it.accessoryState) {
                        NewSbpTokenContract.AccessoryState.SELECTED -> {
                            // Each branch sets its own listener, which replaces whatever listener
                            // an earlier bind left on the container.
                            viewHolder.binding.ypayContainerNewPaymentToken.setOnClickListener {
                                addNewPaymentTokenClickHandler()
                            }
                            viewHolder.context.getCompatDrawable(R.drawable.ypay_ic_card_item_radio_checked)
                        }

                        NewSbpTokenContract.AccessoryState.UNSELECTED -> {
                            viewHolder.binding.ypayContainerNewPaymentToken.setOnClickListener {
                                addNewPaymentTokenClickHandler()
                            }
                            viewHolder.context.getCompatDrawable(R.drawable.ypay_ic_card_item_radio_not_checked)
                        }


                        else -> {
                            // Any accessory state other than SELECTED or UNSELECTED shows the
                            // locked icon. The listener becomes a no-op here because otherwise a
                            // recycled container would still call the handler set by an earlier
                            // bind.
                            viewHolder.binding.ypayContainerNewPaymentToken.setOnClickListener {
                                // Locked token: clicks are ignored
                            }
                            viewHolder.context.getCompatDrawable(R.drawable.ypay_ic_card_item_radio_locked)
                        }

                    }
                )
            } ?: run {
                ypayContainerNewPaymentToken.isVisible = false
                ypayDividerAddPaymentMethod.isVisible = false
            }
        }
    }

}
