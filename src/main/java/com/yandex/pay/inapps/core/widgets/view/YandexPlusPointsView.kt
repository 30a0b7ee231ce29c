/*
 * Shows points earned with a card in a LinearLayout inflated from a binding: a first header with a
 * count, an optional second header behind a separator, and an optional limit line. Callers fill
 * and show each part through setters. setLimitInfo and setLimitReached both make the limit views
 * visible and format their numbers for the current locale.
 */
package com.yandex.pay.inapps.core.widgets.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.design.format.PriceFormatter
import com.yandex.pay.inapps.core.strings.R as Strings
import com.yandex.pay.inapps.core.widgets.databinding.YpayItemCashbackPaycardInfoBinding

public class YandexPlusPointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = YpayItemCashbackPaycardInfoBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * The separator is shown and hidden together with the second header.
     */
    public fun setSecondHeaderVisible(visible: Boolean) {
        binding.yPayCashbackLinearLayoutHeader2.isVisible = visible
        binding.ypaySeparator.isVisible = visible
    }

    public fun setLimitVisible(visible: Boolean) {
        binding.limitInfo.isVisible = visible
        binding.ypayCashbackLimitBox.isVisible = visible
    }

    public fun setTextFirstHeader(point: Int) {
        binding.yPayAccruedPointsTitle.isVisible = true
        // For point 150, this gives 150 followed by a space and the localized title.
        binding.yPayAccruedPointsTitle.text =
            "$point " + context.getString(Strings.string.ypay_cashback_plus_title_pay)
    }

    public fun setTextSecondHeader(point: Int) {
        binding.yPayAccruedPointsTitle2.text = context.getString(
            Strings.string.ypay_on_pay_card,
            point.toString()
        )
    }

    public fun setLimitInfo(received: Int, total: Int) {
        setLimitVisible(true)
        val receivedPoints = received.formatNumberWithSpaces()
        val totalPoints = total.formatNumberWithSpaces()
        binding.limitInfo.text = context.getString(
            Strings.string.ypay_info_limit_cashback,
            receivedPoints,
            totalPoints
        )
    }

    /**
     * Reuses the first header for the limit-reached message, replacing any text set by
     * setTextFirstHeader.
     */
    public fun setLimitReached(total: Int) {
        setLimitVisible(true)
        val totalPoints = total.formatNumberWithSpaces()
        binding.yPayAccruedPointsTitle.text = context.getString(Strings.string.ypay_payment_plus_points_limit_reached)
        binding.limitInfo.text = context.getString(Strings.string.ypay_cashback_limit_reached, totalPoints)
    }

    /**
     * Passes the number as text to PriceFormatter.formatPoints with the current locale.
     */
    private fun Int.formatNumberWithSpaces(): String {
        return PriceFormatter.formatPoints(context.getCurrentLocale(), this.toString())
    }
}
