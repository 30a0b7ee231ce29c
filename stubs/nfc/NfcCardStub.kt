// Stand-in for a contactless bank card, a device that cannot be had here: a tag whose ISO-DEP
// link answers the reader's EMV commands (SELECT PPSE, SELECT of its application, GET PROCESSING
// OPTIONS, READ RECORD) with the card number and expiry it is given. It is presented through
// Robolectric's NFC support: `shadowOf(adapter).dispatchTagDiscovered(card.tag)`, in a test or the
// example with `@Config(shadows = [NfcCardStub.IsoDepShadow::class])`.
package com.yandex.pay.inapps.stubs.nfc

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import java.time.YearMonth
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep

class NfcCardStub(cardNumber: String, expiryMonth: Int, expiryYear: Int) {

    val tag: Tag = Tag.createMockTag(byteArrayOf(cards.size.toByte()), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0)
        .also { cards[it.id.contentToString()] = this }

    private val expiry = YearMonth.of(expiryYear, expiryMonth)
    private val yymm = "%02d%02d".format(expiryYear % 100, expiryMonth)
    private val record = tlv(
        0x70,
        tlv(0x57, bcd(cardNumber + "D" + yymm + SERVICE_CODE)) +
            tlv(0x5A, bcd(cardNumber)) +
            tlv(0x5F24, bcd(yymm + "%02d".format(expiry.lengthOfMonth()))),
    )

    /** The card's answer to one command APDU: data and status word. */
    fun answer(apdu: ByteArray): ByteArray {
        val ins = apdu[1].toInt() and 0xFF
        val data = if (apdu.size > 5) apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF)) else ByteArray(0)
        return when {
            ins == SELECT && data.contentEquals(PPSE) ->
                tlv(0x6F, tlv(0x84, PPSE) + tlv(0xA5, tlv(0xBF0C, tlv(0x61, tlv(0x4F, AID))))) + OK
            ins == SELECT && data.contentEquals(AID) -> tlv(0x6F, tlv(0x84, AID) + tlv(0xA5, tlv(0x9F38, PDOL))) + OK
            ins == SELECT -> byteArrayOf(0x6A, 0x82.toByte())
            // the values for the card's PDOL (9F66 04 9F37 04) under tag 83
            ins == GET_PROCESSING_OPTIONS && data.size == 10 && data[0] == 0x83.toByte() && data[1].toInt() == 8 ->
                tlv(0x77, tlv(0x82, byteArrayOf(0, 0)) + tlv(0x94, AFL)) + OK
            ins == GET_PROCESSING_OPTIONS -> byteArrayOf(0x67, 0)
            // record 1 of SFI 1 is the only one the AFL names
            ins == READ_RECORD && apdu[2].toInt() == 1 && apdu[3].toInt() == 0x0C -> record + OK
            ins == READ_RECORD -> byteArrayOf(0x6A, 0x83.toByte())
            else -> byteArrayOf(0x6D, 0)
        }
    }

    /** Robolectric's IsoDep for stand-in tags: its commands go to the card of its tag. */
    @Implements(IsoDep::class)
    class IsoDepShadow : ShadowIsoDep() {
        private var card: NfcCardStub? = null

        @Implementation
        override fun __constructor__(tag: Tag) {
            card = cards[tag.id.contentToString()]
        }

        @Implementation
        override fun transceive(data: ByteArray): ByteArray = (card ?: throw TagLostException()).answer(data)
    }

    private companion object {
        val cards = HashMap<String, NfcCardStub>()
        const val SELECT = 0xA4
        const val GET_PROCESSING_OPTIONS = 0xA8
        const val READ_RECORD = 0xB2
        const val SERVICE_CODE = "201"
        val OK = byteArrayOf(0x90.toByte(), 0)
        val PPSE = "2PAY.SYS.DDF01".toByteArray()
        val AID = bcd("A0000006581010")
        val PDOL = bcd("9F66049F3704")
        val AFL = bcd("08010100")

        fun bcd(digits: String) = (if (digits.length % 2 == 0) digits else digits + "F")
            .chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        fun tlv(tag: Int, value: ByteArray): ByteArray {
            val tagBytes = if (tag > 0xFF) byteArrayOf((tag shr 8).toByte(), tag.toByte()) else byteArrayOf(tag.toByte())
            val length = if (value.size < 0x80) byteArrayOf(value.size.toByte()) else byteArrayOf(0x81.toByte(), value.size.toByte())
            return tagBytes + length + value
        }
    }
}
