package com.yandex.pay.inapps.presentation.navigation.api

import android.os.Parcelable
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute

/** The payment graph: splash, payment form, its challenges and the result screens. */
internal interface PaymentFeature : FeaturesGraph {
    fun createPaymentRoute(): ScreenRoute

    /** The fail screen with no data: the generic error. */
    fun createSplashScreenServerErrorRoute(): ScreenRoute

    /** @param data a PaymentResultSuccessData */
    fun createSuccessScreenRoute(data: Parcelable): ScreenRoute

    /** @param data a PaymentResultFailData */
    fun createFailScreenRoute(data: Parcelable): ScreenRoute

    fun createBillingContactRoute(): ScreenRoute

    fun createBankSelectionRoute(qrUrl: String): ScreenRoute
}
