package com.yandex.pay.inapps.base.presentation.features.payment.sbp

import android.os.Parcelable
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetResult
import kotlinx.parcelize.Parcelize

/** What the SBP bank selection sheet gives back: the bank whose app was opened, or none. */
internal sealed interface SelectedBankIdResult : BottomSheetResult, Parcelable {
    @Parcelize
    data class Selected(val bankId: String) : SelectedBankIdResult

    @Parcelize
    object Cancelled : SelectedBankIdResult
}
