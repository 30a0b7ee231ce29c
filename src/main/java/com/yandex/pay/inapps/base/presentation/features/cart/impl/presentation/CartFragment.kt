/*
 * Shows the cart screen by rendering the CartUiState values from CartViewModel. It first shows
 * placeholder shimmer rows, then the real item list with a summary of the total and an optional
 * split discount. onViewCreated attaches the adapter and wires both buttons to the view model's
 * back handling. render sends each state either to shimmer building or to header, summary and item
 * building. Amounts are formatted with the device locale and the state's currency code, and clicks
 * on the discount annotation are passed back to the view model.
 */
package com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.base.databinding.YpayFragmentCartBinding
import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.adapter.CartItemAdapter
import com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation.adapter.CartItemAdapterContract
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.design.extensions.setAnnotationText
import com.yandex.pay.inapps.core.di.viewmodel.injectedViewModel
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.mvi.viewmodel.viewBinding
import com.yandex.pay.inapps.core.utils.ext.appendSymbolIfNeed
import com.yandex.pay.inapps.core.widgets.buttons.MainButtonStateView
import java.util.Currency
import com.yandex.pay.inapps.core.strings.R as Res

internal class CartFragment : BaseFragment<CartUiState, CartSideEffect>(R.layout.ypay_fragment_cart) {

    private val binding by viewBinding(YpayFragmentCartBinding::bind)

    override val viewModel: CartViewModel by injectedViewModel()

    /**
     * Created once per fragment and reused, so each render replaces the rows through submitItems
     * instead of swapping adapters.
     */
    private val adapter: CartItemAdapter by lazy { CartItemAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            ypayCartRecyclerData.adapter = this@CartFragment.adapter
            // The main button is always enabled and, like the back button, closes the screen
            // through viewModel.onBackPressed, which also records the close event.
            ypayCartMainButton.updateState(MainButtonStateView.State.ENABLED)
            ypayCartMainButton.setOnClickListener {
                viewModel.onBackPressed()
            }
            ypayCartBackButton.setOnClickListener { viewModel.onBackPressed() }
        }
    }

    override fun render(state: CartUiState) {
        super.render(state)
        // Any state other than ShimmerContent or Content leaves the screen as it is.
        when (state) {
            is CartUiState.ShimmerContent -> adapter.submitItems(buildShimmer(state))
            is CartUiState.Content -> {
                setInfoForHeader()
                setInfoForSummary(state)
                adapter.submitItems(buildContent(state))
            }
            else -> {}
        }
    }

    private fun setInfoForHeader() {
        binding.ypayTextviewMerchantInfo.apply {
            text = getString(Res.string.ypay_cart_cart)
            visibility = View.VISIBLE
        }
    }

    private fun setInfoForSummary(state: CartUiState.Content) {
        binding.ypayCartSummary.apply {
            ypayCartSummaryTextTotal.text = getString(Res.string.ypay_cart_total_amount)
            // The discount row depends only on splitDiscountSum being non-null, so it still shows
            // when the view model left the total undiscounted because the split flag was false.
            if (state.splitDiscountSum != null) {
                ypayCartSummaryDivider.visibility = View.VISIBLE
                ypayCartSummaryContainerSplitDiscount.visibility = View.VISIBLE
                ypayCartSummaryTextTitleDiscount.text =
                    getString(Res.string.ypay_discount_for_payment_in_split)
                // Currency.getInstance throws IllegalArgumentException if the string form of
                // currencyCode is not a currency code it recognises.
                ypayCartSummaryTextSumDiscount.text =
                    state.splitDiscountSum.toFormatted(
                        locale = requireContext().getCurrentLocale(),
                        currency = Currency.getInstance(state.currencyCode.toString())
                    ).appendSymbolIfNeed(CartFragment.DISCOUNT_MINUS_SIGN, 0)
                // LinkMovementMethod lets the clickable part of the annotation receive taps. Each
                // tap passes the annotation's value to the view model, which acts only on the
                // promotion-terms value.
                ypayCartSummaryAnnotationDiscount.movementMethod = LinkMovementMethod.getInstance()
                ypayCartSummaryAnnotationDiscount.setAnnotationText(
                    originalText = getText(Res.string.ypay_discount_on_the_terms_of_promotion_annotation),
                    colorId = com.yandex.pay.inapps.core.design.R.color.ypay_text_secondary,
                ) { annotation ->
                    viewModel.onAnnotationClicked(annotation.value)
                }
            } else {
                // Both views are hidden again here, so a later state without a discount does not
                // keep a stale row from an earlier one.
                ypayCartSummaryDivider.visibility = View.GONE
                ypayCartSummaryContainerSplitDiscount.visibility = View.GONE
            }
            ypayCartSummaryTextSum.text = state.totalAmount.toFormatted(
                locale = requireContext().getCurrentLocale(),
                currency = Currency.getInstance(state.currencyCode.toString())
            )
            // The scroll view is made visible only once real content arrives.
            binding.ypayCartScrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Emits state.itemCount identical placeholders, for example five when the view model found no
     * saved preload count. A negative count makes List throw.
     */
    private fun buildShimmer(state: CartUiState.ShimmerContent): List<CartItemAdapterContract> {
        return buildList {
            addAll(
                elements = List(
                    size = state.itemCount
                ) {
                    CartItemAdapterContract.ShimmerItem
                }
            )
        }
    }

    /**
     * Wraps each order item one-to-one and keeps the order of orderList.
     */
    private fun buildContent(state: CartUiState.Content): List<CartItemAdapterContract> {
        return buildList {
            addAll(
                elements = state.orderList.map { item ->
                    CartItemAdapterContract.Item(item)
                }
            )
        }
    }

    companion object {
        /**
         * CartViewModel reads the CartArgs stored under this key from its SavedStateHandle.
         */
        const val ARGS_KEY = "CartArgumentsDude"
        /**
         * A typographic minus rather than the ASCII hyphen, passed with position 0 to
         * appendSymbolIfNeed for the discount amount.
         */
        const val DISCOUNT_MINUS_SIGN = '−'
    }
}
