/*
 * Lists what the host must provide for the NFC component, which declares this interface as its
 * dependency: the routers, the component store, the metrics sink and the activity.
 */
package com.yandex.pay.inapps.feature.nfc.api

import androidx.appcompat.app.AppCompatActivity
import com.yandex.pay.inapps.core.di.feature.FeaturesComponentsStore
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica

/** What the NFC feature takes from the app. */
internal interface NfcFeatureDependencies {
    val featuresComponentsStore: FeaturesComponentsStore
    val fullscreenRouter: FullscreenRouter
    val bottomSheetRouter: BottomSheetRouter
    val metrica: Metrica

    /** The reader session runs on this activity. */
    val activity: AppCompatActivity
}
