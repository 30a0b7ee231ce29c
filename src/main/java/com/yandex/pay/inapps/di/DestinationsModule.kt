/*
 * Fills the map of feature graphs that ActivityComponent exposes as destinations. Each entry is
 * keyed through FeaturesGraphKey by a feature interface's class, so navigation can find a graph by
 * the interface it is asked for. Most entries are new destination objects. The NFC entry is the
 * NfcFeature that the session provides, so it is the same object used elsewhere in the session.
 * Dagger merges all entries into one Map<Class<out FeaturesGraph>, FeaturesGraph>.
 */
package com.yandex.pay.inapps.di

import com.yandex.pay.inapps.feature.nfc.api.NfcFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.BillingContactsFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.BottomSheetNavFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.CartFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.CashbackFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.ErrorFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.ExternalLinkFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.SplitInfoFeature
import com.yandex.pay.inapps.base.presentation.navigation.api.UserSettingsFeature
import com.yandex.pay.inapps.base.presentation.navigation.data.BillingContactsDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.BottomSheetNavDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.CartDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.CashbackDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.ErrorDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.ExternalLinkDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.SplitInfoDestination
import com.yandex.pay.inapps.base.presentation.navigation.data.UserSettingsDestination
import com.yandex.pay.inapps.core.di.FeaturesGraphKey
import com.yandex.pay.inapps.core.navigation.FeaturesGraph
import com.yandex.pay.inapps.presentation.navigation.api.AuthorizationFeature
import com.yandex.pay.inapps.presentation.navigation.api.PaymentFeature
import com.yandex.pay.inapps.presentation.navigation.api.PaymentWebViewFeature
import com.yandex.pay.inapps.presentation.navigation.destination.AuthorizationDestination
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentDestination
import com.yandex.pay.inapps.presentation.navigation.destination.PaymentWebViewDestination
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

/** The destinations map: each feature graph under its interface. */
@Module
internal object DestinationsModule {
    /**
     * This provider is unscoped, so Dagger runs it each time the map is built and each map gets
     * its own PaymentDestination. Each key may appear only once. A second entry with the same key
     * fails the Dagger build.
     */
    @Provides
    @IntoMap
    @FeaturesGraphKey(PaymentFeature::class)
    fun payment(): FeaturesGraph = PaymentDestination()

    /**
     * For example, asking the destinations map for AuthorizationFeature::class returns the
     * AuthorizationDestination made here.
     */
    @Provides
    @IntoMap
    @FeaturesGraphKey(AuthorizationFeature::class)
    fun authorization(): FeaturesGraph = AuthorizationDestination()

    @Provides
    @IntoMap
    @FeaturesGraphKey(PaymentWebViewFeature::class)
    fun paymentWebView(): FeaturesGraph = PaymentWebViewDestination()

    /**
     * The cart, cashback and external link graphs have their view models registered in
     * ExtrasScreensModule, under the fragment component.
     */
    @Provides
    @IntoMap
    @FeaturesGraphKey(CartFeature::class)
    fun cart(): FeaturesGraph = CartDestination()

    @Provides
    @IntoMap
    @FeaturesGraphKey(CashbackFeature::class)
    fun cashback(): FeaturesGraph = CashbackDestination()

    @Provides
    @IntoMap
    @FeaturesGraphKey(ExternalLinkFeature::class)
    fun externalLink(): FeaturesGraph = ExternalLinkDestination()

    /**
     * The bottom sheet's own graph sits in the same map as the fullscreen ones. Both routers look
     * up destinations by feature interface.
     */
    @Provides
    @IntoMap
    @FeaturesGraphKey(BottomSheetNavFeature::class)
    fun bottomSheetNav(): FeaturesGraph = BottomSheetNavDestination()

    /** The NFC scanner, which the bottom sheet finds by its route. */
    @Provides
    @IntoMap
    @FeaturesGraphKey(NfcFeature::class)
    fun nfc(feature: NfcFeature): FeaturesGraph = feature

    @Provides
    @IntoMap
    @FeaturesGraphKey(ErrorFeature::class)
    fun error(): FeaturesGraph = ErrorDestination()

    /**
     * Split info, user settings and billing contacts follow the same pattern: a fresh destination
     * under the feature interface's class.
     */
    @Provides
    @IntoMap
    @FeaturesGraphKey(SplitInfoFeature::class)
    fun splitInfo(): FeaturesGraph = SplitInfoDestination()

    @Provides
    @IntoMap
    @FeaturesGraphKey(UserSettingsFeature::class)
    fun userSettings(): FeaturesGraph = UserSettingsDestination()

    @Provides
    @IntoMap
    @FeaturesGraphKey(BillingContactsFeature::class)
    fun billingContacts(): FeaturesGraph = BillingContactsDestination()
}
