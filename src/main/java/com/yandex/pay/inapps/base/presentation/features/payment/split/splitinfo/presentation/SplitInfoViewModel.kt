/*
 * Loads the order behind the session's payment URL, asks the backend for split plans for the
 * merchant id, the order's currency and its cart total, and turns them into a split view state
 * with the stored plan marked as selected. The load runs once, as an intent started from init. If
 * the order is missing, the plan request fails or the plan list is empty, the screen goes back and
 * then opens the error feature's route. A plan click writes the constructor id to the
 * selected-plan repository before updating the view, so the next load reads the same choice back.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.split.splitinfo.presentation

import com.yandex.pay.inapps.base.api.bolt.PaymentData.PaymentUrlFlowData
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.base.core.models.order.OrderByUrlParams
import com.yandex.pay.inapps.base.core.models.split.SplitPlansRequest
import com.yandex.pay.inapps.base.core.repositories.split.ISelectedSplitPlanRepository
import com.yandex.pay.inapps.base.network.usecases.split.BackendGetSplitPlansUseCase
import com.yandex.pay.inapps.base.presentation.features.payment.split.toSplitViewState
import com.yandex.pay.inapps.base.presentation.navigation.api.ErrorFeature
import com.yandex.pay.inapps.core.auth.repository.IAuthFacade
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseViewModel
import com.yandex.pay.inapps.core.mvi.components.StoreConfig
import com.yandex.pay.inapps.core.mvi.components.intent
import com.yandex.pay.inapps.core.mvi.components.reducer
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.utils.ext.awaitOrNull
import com.yandex.pay.inapps.domain.repositories.order.url.OrderDetailsRepository
import com.yandex.pay.inapps.feature.splitview.model.ConstructorId
import com.yandex.pay.inapps.feature.splitview.model.PaymentIncreasedTooltipState
import com.yandex.pay.inapps.feature.splitview.model.SplitViewState
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

/** The plans offered for the session's order; null while they load. */
internal data class SplitInfoState(val split: SplitViewState? = null)

/**
 * Shows the split plans the backend offers for the order amount and remembers the one the user
 * chooses. An order the backend offers no split for ends on the split error screen.
 */
internal class SplitInfoViewModel @AssistedInject constructor(
    router: FullscreenRouter,
    storeConfig: StoreConfig,
    private val config: BaseConfig,
    private val paymentUrlFlowData: PaymentUrlFlowData,
    private val authFacade: IAuthFacade,
    private val orderDetailsRepository: OrderDetailsRepository,
    private val getSplitPlans: BackendGetSplitPlansUseCase,
    private val selectedSplitPlanRepository: ISelectedSplitPlanRepository,
    private val destinations: Map<Class<out FeaturesGraph>, @JvmSuppressWildcards FeaturesGraph>,
) : BaseViewModel<SplitInfoState, Unit>(SplitInfoState(), storeConfig, router) {

    /**
     * The state starts as SplitInfoState() with split null, and split stays null until the reducer
     * at the end of this intent runs.
     */
    init {
        intent {
            // The order is fetched with the current OAuth token, and a null result is sent to the
            // error screen below.
            val order = orderDetailsRepository
                .getData(OrderByUrlParams(orderUrl = paymentUrlFlowData.paymentUrl, authToken = authFacade.getOAuthToken()))
                .awaitOrNull()
            // Plans are requested only when the order has loaded. The amount is sent as the cart
            // total's toString(), and getOrNull turns a failed request into null.
            val plans = order?.let {
                getSplitPlans.execute(SplitPlansRequest(config.merchantData.id, it.currencyCode, it.cart.total.toString())).getOrNull()
            }
            // Three cases end here. For example, a backend that answers with zero plans is handled
            // the same way as a failed request.
            if (order == null || plans == null || plans.plans.isEmpty()) {
                // goBack runs before navToScreen, so the error screen takes this screen's place
                // instead of opening above it.
                router.goBack()
                router.navToScreen((destinations[ErrorFeature::class.java] as ErrorFeature).createFeatureRoute())
                return@intent
            }
            // The order's currency code is passed in with the plans, the increased-payment tooltip
            // is hidden and the plans are enabled.
            val split = plans.toSplitViewState(order.currencyCode, null, PaymentIncreasedTooltipState(show = false), isEnabled = true)
            // The stored selection is applied after the conversion, so a plan picked earlier shows
            // as selected. A null stored id leaves no plan selected.
            reducer { SplitInfoState(split.select(selectedSplitPlanRepository.getSelectedSplitPlanConstructor())) }
        }
    }

    /**
     * The choice is saved first. If the plans have not loaded yet, state.split is null, so the
     * view stays empty even though the repository already holds the id.
     */
    fun onPlanClick(constructorId: ConstructorId) = intent {
        selectedSplitPlanRepository.setSelectedSplitPlan(constructorId)
        reducer { SplitInfoState(state.split?.select(constructorId)) }
    }

    /**
     * Only selectedConstructorId changes. The nested copy keeps the plans and every other field of
     * the view state.
     */
    private fun SplitViewState.select(constructorId: ConstructorId?) =
        copy(splitPlansState = splitPlansState.copy(selectedConstructorId = constructorId))

    /**
     * The factory takes no assisted arguments, so every dependency, including the payment URL
     * data, comes from the dependency graph.
     */
    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<SplitInfoViewModel>
}
