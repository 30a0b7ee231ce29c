/*
 * The routes of the payment graph. Routes for screens that need data take it as an argument, and
 * the rest take none.
 */
package com.yandex.pay.inapps.presentation.navigation.api

import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.presentation.features.paymentflow.newcard.models.NewCardChallengeArgs
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.PaymentResultFailData
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.PaymentResultSuccessData

/** The payment graph: splash, payment form, its challenges and the result screens. */
internal interface PaymentFeature : FeaturesGraph {
    fun createPaymentRoute(): ScreenRoute

    /** The fail screen with no data: the generic error. */
    fun createSplashScreenServerErrorRoute(): ScreenRoute

    /**
     * The success data travels as a navigation argument.
     */
    fun createSuccessScreenRoute(data: PaymentResultSuccessData): ScreenRoute

    fun createFailScreenRoute(data: PaymentResultFailData): ScreenRoute

    fun createBillingContactRoute(): ScreenRoute

    fun createBankSelectionRoute(qrUrl: String): ScreenRoute

    fun createNewCardRoute(args: NewCardChallengeArgs): ScreenRoute

    /**
     * No arguments; the code screen reads its challenge from the transaction state.
     */
    fun createTfaCodeRoute(): ScreenRoute

    /**
     * The 3-D Secure page address is passed as an argument.
     */
    fun create3dsRoute(url: String): ScreenRoute
}
