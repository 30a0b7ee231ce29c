/*
 * A store for the chosen split plan's ConstructorId; both setter and getter allow null for no
 * choice.
 */
package com.yandex.pay.inapps.base.core.repositories.split

import com.yandex.pay.inapps.feature.splitview.model.ConstructorId

/** The split plan the user chose; null when none is chosen. */
public interface ISelectedSplitPlanRepository {
    public fun setSelectedSplitPlan(constructorId: ConstructorId?)

    public fun getSelectedSplitPlanConstructor(): ConstructorId?
}
