/*
 * It is both a BottomSheetResult and Parcelable, so it can be handed back through bottom-sheet
 * navigation and kept in a Bundle; callers switch over the two cases.
 */
package com.yandex.pay.inapps.base.presentation.features.payment.sbp

import android.os.Parcelable
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetResult
import kotlinx.parcelize.Parcelize

/** What the SBP bank sheet hands back: the member id of the bank whose app was opened, or nothing. */
internal sealed class SelectedBankIdResult : BottomSheetResult, Parcelable {
    @Parcelize
    data class Selected(val memberId: String) : SelectedBankIdResult()

    @Parcelize
    data object Cancelled : SelectedBankIdResult()
}
