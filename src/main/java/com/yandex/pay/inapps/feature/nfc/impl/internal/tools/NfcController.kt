/*
 * Turns the activity's NFC adapter into two flows for the scanner. state reports whether reading
 * is possible and follows system broadcasts. newCardIncome carries one NfcCardReading per card
 * touched while reader mode is on. startNfcReaderSession and stopNfcReaderSession bracket reader
 * mode; between them the adapter hands each card to readCard, which emits the outcome.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.tools

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.yandex.pay.inapps.feature.nfc.api.models.NfcResult
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** One card presented to the reader: its data, or why it could not be read. */
internal class NfcCardReading(private val result: Result<NfcResult>) {
    fun isSuccess(): Boolean = result.isSuccess

    fun getData(): NfcResult? = result.getOrNull()
}

/**
 * The NFC reader session on the activity: reads each presented card (EMV over ISO-DEP) into
 * [newCardIncome], and tells in [state] whether NFC is there and on.
 */
internal class NfcController @Inject constructor(private val activity: AppCompatActivity) {

    /**
     * Null on a device without NFC; then the session calls do nothing and state is
     * UnsupportedDevice.
     */
    private val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(activity)
    /**
     * Nothing is replayed, so a card read with no collector is lost, and a further read is dropped
     * while the one spare slot is full.
     */
    private val cards = MutableSharedFlow<NfcCardReading>(extraBufferCapacity = 1)

    val newCardIncome: Flow<NfcCardReading> = cards

    /** The current state, then each change the system broadcasts (e.g. after the settings). */
    val state: Flow<NfcScanState> = callbackFlow {
        // The same application context is used to register and to unregister, so the two calls
        // match.
        val context = activity.applicationContext
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Every adapter state broadcast, including the in-between ones, maps to the
                // current state; distinctUntilChanged drops the repeats.
                trySend(currentState())
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED,
        )
        // Sent after registering, so a change between the two is not missed.
        send(currentState())
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()

    // The NFC service takes no calls for a destroyed activity: it has dropped its reader then.
    fun startNfcReaderSession() {
        if (activity.isDestroyed) return
        adapter?.enableReaderMode(
            activity,
            ::readCard,
            NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK,
            null,
        )
    }

    fun stopNfcReaderSession() {
        if (!activity.isDestroyed) adapter?.disableReaderMode(activity)
    }

    private fun currentState(): NfcScanState = when {
        adapter == null -> NfcScanState.UnsupportedDevice
        adapter.isEnabled -> NfcScanState.EnabledNfc
        else -> NfcScanState.DisabledNfc
    }

    // Runs on the reader's thread, so the card is read here in blocking calls.
    private fun readCard(tag: Tag) {
        // Any failure, from a tag that is not ISO-DEP to a lost connection, becomes a failed
        // reading instead of escaping the callback.
        val reading = runCatching {
            val isoDep = IsoDep.get(tag) ?: throw NfcReadException("not an ISO-DEP card")
            // use closes the connection after the read, whether it succeeded or threw.
            isoDep.use {
                it.connect()
                EmvCardReader(it::transceive).read()
            }
        }
        cards.tryEmit(NfcCardReading(reading))
    }
}
