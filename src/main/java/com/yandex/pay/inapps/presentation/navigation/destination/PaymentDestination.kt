/*
 * Builds the payment graph's routes. Each route is a fixed deep link, and data is attached under
 * one of the companion keys. Parcelable data is wrapped by toNavArg, and strings go through the
 * imported toNavArg. Screens read their data back by the same key, as the success view model does
 * from its SavedStateHandle.
 */
package com.yandex.pay.inapps.presentation.navigation.destination

import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavType
import com.yandex.pay.inapps.R
import com.yandex.pay.inapps.core.navigation.ScreenRoute
import com.yandex.pay.inapps.core.navigation.arguments.NavigationArg
import com.yandex.pay.inapps.core.navigation.arguments.toNavArg
import com.yandex.pay.inapps.presentation.features.paymentflow.newcard.models.NewCardChallengeArgs
import com.yandex.pay.inapps.presentation.features.paymentflow.result.fail.PaymentResultFailData
import com.yandex.pay.inapps.presentation.features.paymentflow.result.success.PaymentResultSuccessData
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature

/** Routes are the deep links of res/navigation/ypay_payment_graph.xml. */
internal class PaymentDestination : PaymentFeature {

    /**
     * The graph is entered at the splash.
     */
    override val startRoute: String = "yandex-pay://pay/splash"

    override fun provideFeaturesGraph(navController: NavController): NavGraph =
        navController.navInflater.inflate(R.navigation.ypay_payment_graph)

    /**
     * The routes below share the same deep link scheme and host.
     */
    override fun createPaymentRoute() = createFeatureRoute(newRoute = "yandex-pay://pay/payment")

    override fun createSplashScreenServerErrorRoute() = createFeatureRoute(newRoute = "yandex-pay://pay/splash/error")

    /**
     * Read back by PaymentResultSuccessViewModel under the same key.
     */
    override fun createSuccessScreenRoute(data: PaymentResultSuccessData) =
        createFeatureRoute(newRoute = "yandex-pay://pay/result/success", arguments = mapOf(SUCCESS_ARG_KEY to data.toNavArg()))

    override fun createFailScreenRoute(data: PaymentResultFailData) =
        createFeatureRoute(newRoute = "yandex-pay://pay/result/fail", arguments = mapOf(FAIL_ARG_KEY to data.toNavArg()))

    override fun createBillingContactRoute() = createFeatureRoute(newRoute = "yandex-pay://pay/billing_email")

    /**
     * The QR URL is passed as a string argument.
     */
    override fun createBankSelectionRoute(qrUrl: String): ScreenRoute =
        createFeatureRoute(newRoute = "yandex-pay://pay/bank_selection", arguments = mapOf(QR_URL_ARG_KEY to qrUrl.toNavArg()))

    override fun createNewCardRoute(args: NewCardChallengeArgs) =
        createFeatureRoute(newRoute = "yandex-pay://pay/new_card", arguments = mapOf(NEW_CARD_ARG_KEY to args.toNavArg()))

    /**
     * No argument; the code screen reads the challenge from the transaction state.
     */
    override fun createTfaCodeRoute() = createFeatureRoute(newRoute = "yandex-pay://pay/tfa_code")

    override fun create3dsRoute(url: String) =
        createFeatureRoute(newRoute = "yandex-pay://pay/confirm_3ds", arguments = mapOf(THREE_DS_URL_ARG_KEY to url.toNavArg()))

    /**
     * Every parcelable is typed as plain Parcelable, so each reader casts the value to its own
     * type when it reads it.
     */
    private fun Parcelable.toNavArg() = NavigationArg(NavType.ParcelableType(Parcelable::class.java), this)

    companion object {
        /** Read by the success screen's view model. */
        const val SUCCESS_ARG_KEY = "payment_result_success"
        // The key the fail screen's data is stored under.
        const val FAIL_ARG_KEY = "payment_result_fail"
        // The key the QR URL for bank selection is stored under.
        const val QR_URL_ARG_KEY = "qr_url"
        // The key the new card challenge arguments are stored under.
        const val NEW_CARD_ARG_KEY = "transaction_args_key"
        // The key the 3-D Secure page address is stored under.
        const val THREE_DS_URL_ARG_KEY = "url"
    }
}
