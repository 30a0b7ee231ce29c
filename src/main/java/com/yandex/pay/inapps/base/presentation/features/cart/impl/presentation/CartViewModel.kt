/*
 * Holds the cart screen state. It starts as a shimmer placeholder sized from the saved state.
 * During construction it reports the screen view and replaces that placeholder with content built
 * from the CartArgs saved under CartFragment.ARGS_KEY. The content's total is reduced by the split
 * discount only when the saved split flag is true. Back presses record a close event before the
 * base handling, and annotation clicks open an external link screen taken from the injected
 * destinations map.
 */
package com.yandex.pay.inapps.base.presentation.features.cart.impl.presentation

import androidx.lifecycle.SavedStateHandle
import com.yandex.pay.inapps.base.core.models.annotation.AnnotationType
import com.yandex.pay.inapps.base.metrica.events.EventCart
import com.yandex.pay.inapps.base.presentation.features.cart.api.models.CartArgs
import com.yandex.pay.inapps.base.presentation.features.cart.impl.converters.toCartUiState
import com.yandex.pay.inapps.base.presentation.navigation.api.ExternalLinkFeature
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.finances.FinancialAmount
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class CartViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    @Assisted private val savedStateHandle: SavedStateHandle,
    private val metrica: Metrica,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
) : BaseViewModel<CartUiState, CartSideEffect>(
    initialState = CartUiState.ShimmerContent(
        savedStateHandle[PRELOAD_ITEMS_COUNT_BUNDLE] ?: DEFAULT_PRELOAD_ITEMS_COUNT
    ),
    storeConfig,
    router
) {

    /**
     * Dagger supplies every dependency except savedStateHandle, which the caller passes when it
     * creates the view model.
     */
    @AssistedFactory
    internal interface Factory : IViewModelFactory.ISavedStateHandleViewModelFactory<CartViewModel>

    init {
        /**
         * The show event is sent before the state is assembled, so it is reported even when the
         * arguments are missing.
         */
        metrica.send(EventCart.ShowScreen)
        assembleCartState()
    }

    override fun onBackPressed() {
        metrica.send(EventCart.CloseScreen)
        super.onBackPressed()
    }

    private fun assembleCartState() {
        intent {
            // Missing arguments leave the state as ShimmerContent, so the screen keeps showing
            // placeholders and only a logic error is reported.
            val cartUiState = savedStateHandle.get<CartArgs?>(CartFragment.ARGS_KEY)?.toCartUiState()
            if (cartUiState != null) {
                reducer {
                    // The converted state is stored with its total replaced, so the fragment
                    // displays the sum already adjusted for the discount.
                    cartUiState.copy(totalAmount = cartUiState.calculateSumWithDiscount())
                }
            } else {
                metrica.reportLogicError("NullCartDestinationArguments")
            }
        }
    }

    internal fun onAnnotationClicked(annotation: String) {
        // Only the promotion-terms annotation value leads anywhere; any other value is ignored.
        when(annotation) {
            AnnotationType.SPLIT_DISCOUNT_TERMS_OF_PROMOTION.value -> {
                router.navToScreen(
                    (destinations[ExternalLinkFeature::class.java] as ExternalLinkFeature).createExternalLinkScreen(
                        url = AnnotationType.SPLIT_DISCOUNT_TERMS_OF_PROMOTION.link,
                    )
                )
            }
        }
    }

    // The split discount is subtracted only when paying in split.
    private fun CartUiState.Content.calculateSumWithDiscount() : FinancialAmount {
        // A missing flag counts as not split. Example: with a total of 1000 and a discount of 100,
        // an absent or false flag returns 1000 unchanged. A true flag returns the result of
        // minusOrNull, or 1000 if that result is null.
        val isSplitPayment = savedStateHandle.get<Boolean>(IS_SPLIT_PAYMENT_BUNDLE) ?: false
        return if (splitDiscountSum != null && isSplitPayment) {
            totalAmount.minusOrNull(splitDiscountSum)
        } else {
            null
        } ?: totalAmount
    }

    companion object {
        const val PRELOAD_ITEMS_COUNT_BUNDLE = "preload_items_count"
        const val IS_SPLIT_PAYMENT_BUNDLE = "is_split_payment"
        const val DEFAULT_PRELOAD_ITEMS_COUNT = 5
    }
}
