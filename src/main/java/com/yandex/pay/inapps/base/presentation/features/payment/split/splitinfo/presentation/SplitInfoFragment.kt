/*
 * Lists the split plans as radio buttons and reports a tapped plan to the view model. Every render
 * rebuilds the group from state, so the checked button follows the state rather than the tap
 * itself.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.split.splitinfo.presentation

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import com.yandex.pay.inapps.base.R
import com.yandex.pay.inapps.core.design.extensions.getCurrentLocale
import com.yandex.pay.inapps.core.di.components.abstrations.IRootComponent
import com.yandex.pay.inapps.core.di.components.fragmentComponent
import com.yandex.pay.inapps.core.di.viewmodel.ViewModelSavedStateFactory
import com.yandex.pay.inapps.core.di.viewmodel.findNavControllerSafe
import com.yandex.pay.inapps.core.di.viewmodel.viewModelFactory
import com.yandex.pay.inapps.core.mvi.BaseFragment
import com.yandex.pay.inapps.core.strings.R as StringsR

/** One choice per split plan: the payments and the term; the chosen one is checked. */
internal class SplitInfoFragment : BaseFragment<SplitInfoState, Unit>(R.layout.ypay_fragment_split_info) {

    private val ownerLazy = lazy<ViewModelStoreOwner>(LazyThreadSafetyMode.NONE) { this }

    override val viewModel: SplitInfoViewModel by createViewModelLazy(
        SplitInfoViewModel::class,
        { ownerLazy.value.viewModelStore },
        SplitInfoExtrasProducer(null, ownerLazy),
    ) {
        val component by fragmentComponent { root: IRootComponent -> root.screenComponentFactory(null) }
        ViewModelSavedStateFactory(
            this,
            arguments,
            findNavControllerSafe()?.currentBackStackEntry?.savedStateHandle,
            SplitInfoViewModelCreator(component.viewModelFactory<SplitInfoViewModel>()),
        )
    }

    override fun render(state: SplitInfoState) {
        // Nothing is redrawn until the split is loaded, so any previous buttons stay until then.
        val split = state.split ?: return
        // A selected plan takes precedence over the active one.
        val chosen = split.splitPlansState.selectedConstructorId ?: split.splitPlansState.activeConstructorId
        val group = requireView().requireViewById<RadioGroup>(R.id.ypay_split_view)
        group.removeAllViews()
        // Each root plan and its sub-plans become separate choices, in that order.
        split.splitPlansState.plans.flatMap { listOf(it.rootSplitPlan) + it.subPlans }.forEach { plan ->
            val count = plan.payments.size
            // Only the first payment's amount appears, formatted with the current locale and the
            // split's currency.
            val first = plan.payments.first().amount.toFormatted(locale = requireContext().getCurrentLocale(), currencyCode = split.paymentCurrency.currencyCode)
            group.addView(RadioButton(requireContext()).apply {
                // The payment count picks the plural form and fills the first argument, and the
                // first amount fills the second; the term in months follows after a comma.
                text = resources.getQuantityString(StringsR.plurals.ypay_split_payment_format, count, count, first) + ", " +
                    getString(StringsR.string.ypay_split_month_short_time_unit_format, plan.termInMonths)
                // Only the button whose constructorId equals the chosen one is checked.
                isChecked = plan.constructorId == chosen
                // A tap only reports the constructorId; which button shows as checked after the
                // next render comes from state.
                setOnClickListener { viewModel.onPlanClick(plan.constructorId) }
            })
        }
    }
}
