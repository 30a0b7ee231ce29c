/*
 * The three answers NfcController's state gives: no adapter, adapter off, adapter on.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.tools

/** Whether the device can read a card now. */
internal sealed class NfcScanState {
    object UnsupportedDevice : NfcScanState()
    object DisabledNfc : NfcScanState()
    object EnabledNfc : NfcScanState()
}
