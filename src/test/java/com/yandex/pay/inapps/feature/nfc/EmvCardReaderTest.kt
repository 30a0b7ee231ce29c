/*
 * Tests EmvCardReader against a lambda that answers each command byte array with a reply built by
 * hex, so read can be driven through a fixed exchange without NFC hardware. A further test runs
 * the findTlv extension on a raw buffer. hex drops spaces and turns each pair of hex digits into
 * one byte.
 */
package com.yandex.pay.inapps.feature.nfc

import com.yandex.pay.inapps.feature.nfc.api.models.NfcResult
import com.yandex.pay.inapps.feature.nfc.impl.internal.tools.EmvCardReader
import com.yandex.pay.inapps.feature.nfc.impl.internal.tools.NfcReadException
import com.yandex.pay.inapps.feature.nfc.impl.internal.tools.findTlv
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class EmvCardReaderTest {

    private fun hex(text: String) = text.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun track2InARecordNamedByTheFormat1LocatorGivesNumberAndExpiry() {
        // The reply depends only on the command bytes at indexes 1, 2, 3 and 5. A command matching
        // no branch gets the else reply, an error status, and the next test shows that an error
        // status makes read throw.
        val reader = EmvCardReader { apdu ->
            hex(
                when {
                    apdu[1] == 0xA4.toByte() && apdu[5] == '2'.code.toByte() -> "6F0F A50D BF0C0A 6108 4F06A00000065810 9000"
                    apdu[1] == 0xA4.toByte() -> "6F08 8406A00000065810 9000"
                    apdu[1] == 0xA8.toByte() -> "8006 0000 08010100 9000"
                    apdu[1] == 0xB2.toByte() && apdu[2] == 1.toByte() && apdu[3] == 0x0C.toByte() ->
                        "7012 5710 2200123456789012D27052011234567F 9000"
                    else -> "6A83"
                }
            )
        }

        assertEquals(NfcResult("2200123456789012", expiryMonth = 5, expiryYear = 2027), reader.read())
    }

    @Test
    fun anErrorStatusWordFailsTheRead() {
        // Every command gets the same error reply, so the first exchange already fails, and the
        // message quotes the status word as hex text.
        val error = assertThrows(NfcReadException::class.java) { EmvCardReader { hex("6A82") }.read() }
        assertEquals("card answered 6A82", error.message)
    }

    @Test
    fun tlvSearchSkipsLongPrimitiveValuesAndEntersConstructedOnes() {
        val data = hex("7081 87 9F1F8180" + "5A".repeat(128) + "5A0142")
        assertArrayEquals(hex("42"), data.findTlv(0x5A))
    }
}
