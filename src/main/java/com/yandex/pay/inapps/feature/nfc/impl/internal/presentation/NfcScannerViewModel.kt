/*
 * Backs the scanner screen. It picks which router its navigation goes through, leaves the screen
 * on back or manual entry, records a metric when NFC settings are opened, and ends the reader
 * session when cleared. The screen reaches the reader through the public nfcController.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.presentation

import androidx.lifecycle.ViewModel
import com.yandex.pay.inapps.core.di.viewmodel.IViewModelFactory
import com.yandex.pay.inapps.core.navigation.Router
import com.yandex.pay.inapps.core.navigation.bottomsheet.BottomSheetRouter
import com.yandex.pay.inapps.core.navigation.fullscreen.FullscreenRouter
import com.yandex.pay.inapps.core.network.metrica.Metrica
import com.yandex.pay.inapps.core.network.metrica.MetricaEvent
import com.yandex.pay.inapps.feature.nfc.impl.internal.tools.NfcController
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

internal class NfcScannerViewModel @AssistedInject constructor(
    val nfcController: NfcController,
    private val fullscreenRouter: FullscreenRouter,
    private val bottomSheetRouter: BottomSheetRouter,
    private val metrica: Metrica,
) : ViewModel() {

    /**
     * Stays fullscreen until configureRouter says otherwise, so that call has to come before any
     * navigation.
     */
    private var router: Router = fullscreenRouter

    fun configureRouter(isShownInBottomSheet: Boolean) {
        router = if (isShownInBottomSheet) bottomSheetRouter else fullscreenRouter
    }

    fun onBackPressed() = router.goBack()

    /** Leaves the scanner for the card form: the sheet closes whole. */
    fun onEnterManuallyRequest() {
        (router as? BottomSheetRouter)?.closeBottomSheet() ?: router.goBack()
    }

    /**
     * Only sends the metric; it does not open the settings itself.
     */
    fun onOpenNfcSettings() = metrica.send(OpenNfcSettingsEvent)

    /**
     * Ends reader mode so it does not outlive the scanner's view model.
     */
    override fun onCleared() = nfcController.stopNfcReaderSession()

    private object OpenNfcSettingsEvent : MetricaEvent {
        override val name = "nfc_open_settings"
    }

    @AssistedFactory
    interface Factory : IViewModelFactory.IEmptyArgsViewModelFactory<NfcScannerViewModel>
}
