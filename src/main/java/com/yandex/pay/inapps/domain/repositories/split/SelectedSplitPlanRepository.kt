/*
 * Keeps the split plan constructor id chosen last within an activity scope: setSelectedSplitPlan
 * overwrites it and getSelectedSplitPlanConstructor returns whatever was stored most recently.
 */
package com.yandex.pay.inapps.domain.repositories.split

import com.yandex.pay.inapps.base.core.repositories.split.ISelectedSplitPlanRepository
import com.yandex.pay.inapps.core.di.scopes.ActivityScope
import com.yandex.pay.inapps.feature.splitview.model.ConstructorId
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject

/**
 * Implementation of [ISelectedSplitPlanRepository] that stores the selected constructor id.
 * Thread-safe using [AtomicReference].
 */
@ActivityScope
public class SelectedSplitPlanRepository @Inject constructor() : ISelectedSplitPlanRepository {

    /**
     * Starts as null, so the getter returns null until a plan is set, and passing null to the
     * setter clears the choice again.
     */
    private val selectedSplitPlanRef = AtomicReference<ConstructorId?>(null)

    override fun setSelectedSplitPlan(constructorId: ConstructorId?) {
        selectedSplitPlanRef.set(constructorId)
    }

    override fun getSelectedSplitPlanConstructor(): ConstructorId? = selectedSplitPlanRef.get()
}
