/*
 * Defines the fragment-result keys used to pass an NfcResult back to the caller, and a Fragment
 * extension that listens for that result.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.yandex.pay.inapps.feature.nfc.api.models.NfcResult

const val NFC_FRAGMENT_REQUEST_KEY = "nfc_fragment_request_key"
const val NFC_FRAGMENT_BUNDLE_KEY = "nfc_fragment_bundle_key"

internal fun Fragment.listenNfcResult(cardDetected: (NfcResult) -> Unit) {
    setFragmentResultListener(NFC_FRAGMENT_REQUEST_KEY) { _, bundle ->
        runCatching {
            bundle.getParcelable<NfcResult>(NFC_FRAGMENT_BUNDLE_KEY)?.let(cardDetected)
        }
    }
}
