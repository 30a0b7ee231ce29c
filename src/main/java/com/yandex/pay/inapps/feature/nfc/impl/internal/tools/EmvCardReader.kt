/*
 * Reads a contactless payment card through the given transceive function, one command and raw
 * answer at a time. command checks and strips each status word, and findTlv picks values out of
 * the answers. cardData and result turn the found digits into an NfcResult. Any failed step throws
 * NfcReadException.
 */
package com.yandex.pay.inapps.feature.nfc.impl.internal.tools

import com.yandex.pay.inapps.feature.nfc.api.models.NfcResult
import kotlin.random.Random

internal class NfcReadException(message: String) : Exception(message)

/**
 * Reads the card number and expiry from an EMV card: SELECT PPSE, SELECT of the first application,
 * GET PROCESSING OPTIONS, then READ RECORD over the file locator, taking PAN (5A) and expiry (5F24)
 * or the Track 2 equivalent (57) from the first answer that has them.
 */
internal class EmvCardReader(private val transceive: (ByteArray) -> ByteArray) {

    fun read(): NfcResult {
        val aid = command(SELECT + PPSE.size + PPSE + 0).findTlv(0x4F)
            ?: throw NfcReadException("no application on the card")
        val fci = command(SELECT + aid.size + aid + 0)
        // A card without 9F38 gets an empty list, which makes the request 80 A8 00 00 02 83 00 00.
        val pdolData = fci.findTlv(0x9F38)?.let(::pdolData) ?: ByteArray(0)
        val options = command(byteArrayOf(0x80.toByte(), 0xA8.toByte(), 0, 0, (pdolData.size + 2).toByte(), 0x83.toByte(), pdolData.size.toByte()) + pdolData + 0)
        // Some cards already put the number in this answer, and then no records are read.
        cardData(options)?.let { return it }
        // Format 1 (80) holds AIP (2 bytes) then the locator; format 2 (77) has it under 94.
        val locator = options.findTlv(0x94) ?: options.findTlv(0x80)?.drop(2)?.toByteArray() ?: ByteArray(0)
        for (entry in locator.indices step 4) {
            val sfi = locator[entry].toInt() and 0xF8
            for (record in locator.uInt(entry + 1)..locator.uInt(entry + 2)) {
                // E.g. locator entry 08 01 03 00 reads records 1 to 3 of file byte 08 with P2 0C.
                // The fourth byte of each entry is not used.
                cardData(command(byteArrayOf(0, 0xB2.toByte(), record.toByte(), (sfi or 4).toByte(), 0)))?.let { return it }
            }
        }
        throw NfcReadException("no card number on the card")
    }

    /** The answer's data without its status word, which must be 9000. */
    private fun command(apdu: ByteArray): ByteArray {
        val answer = transceive(apdu)
        // An answer shorter than two bytes gets -1, which fails the check below and prints as
        // FFFFFFFF.
        val status = if (answer.size < 2) -1 else answer.uInt(answer.size - 2) shl 8 or answer.uInt(answer.size - 1)
        if (status != 0x9000) throw NfcReadException("card answered %04X".format(status))
        return answer.copyOf(answer.size - 2)
    }

    // The terminal's values for the card's data object list: zeros but for a few it checks.
    private fun pdolData(pdol: ByteArray): ByteArray {
        var data = ByteArray(0)
        // The PDOL lists only tags and lengths, so the cursor must not skip values.
        pdol.forEachTlvHeader(withValues = false) { tag, length, _ ->
            data += when (tag) {
                0x9F66 -> TERMINAL_QUALIFIERS.copyOf(length)
                0x9F37 -> Random.nextBytes(length)
                else -> ByteArray(length)
            }
        }
        return data
    }

    private fun cardData(data: ByteArray): NfcResult? {
        // Digits come straight from the hex form, and F nibbles pad an odd PAN: 12 34 5F gives
        // 12345.
        val pan = data.findTlv(0x5A)?.toDigits()?.trimEnd('F')
        val expiry = data.findTlv(0x5F24)?.toDigits()
        if (pan != null && expiry != null) return result(pan, expiry)
        val track2 = data.findTlv(0x57)?.toDigits() ?: return null
        // Track 2 holds the PAN, a D, then YYMM, so 1234D2709… gives 1234 and 2709…. With no D the
        // expiry is empty, and result throws.
        return result(track2.substringBefore('D'), track2.substringAfter('D', ""))
    }

    private fun result(pan: String, yymm: String): NfcResult {
        if (pan.isEmpty() || !pan.all(Char::isDigit) || yymm.length < 4) throw NfcReadException("malformed card data")
        // YYMM 2709 gives month 9 and year 2027, so years always fall between 2000 and 2099.
        return NfcResult(cardNumber = pan, expiryMonth = yymm.substring(2, 4).toInt(), expiryYear = 2000 + yymm.substring(0, 2).toInt())
    }

    private companion object {
        val SELECT = byteArrayOf(0, 0xA4.toByte(), 4, 0)
        val PPSE = "2PAY.SYS.DDF01".toByteArray()
        // Contactless EMV reader, online capable
        val TERMINAL_QUALIFIERS = byteArrayOf(0x36, 0x00, 0x40, 0x00)
    }
}

private fun ByteArray.uInt(index: Int) = this[index].toInt() and 0xFF

private operator fun ByteArray.plus(byte: Int): ByteArray = this + byte.toByte()

private fun ByteArray.toDigits(): String = joinToString("") { "%02X".format(it) }

/** Calls [block] with each tag, length and value start in [this]; a list of tags and lengths has no [withValues]. */
private inline fun ByteArray.forEachTlvHeader(withValues: Boolean, block: (tag: Int, length: Int, start: Int) -> Unit) {
    var i = 0
    while (i < size) {
        // 00 and FF fill the space between objects
        if (uInt(i) == 0 || uInt(i) == 0xFF) {
            i++
            continue
        }
        // A first byte with its low five bits all set starts a multi-byte tag. Following bytes
        // continue the tag while their top bit is set, e.g. 9F 38 gives 0x9F38.
        var tag = uInt(i++)
        if (tag and 0x1F == 0x1F) {
            do {
                tag = tag shl 8 or uInt(i)
            } while (uInt(i++) and 0x80 != 0)
        }
        var length = uInt(i++)
        // Above 0x80 the low seven bits count the length bytes that follow: 81 A0 gives 160, and
        // 82 01 00 gives 256.
        if (length > 0x80) {
            val bytes = length and 0x7F
            length = 0
            repeat(bytes) { length = length shl 8 or uInt(i++) }
        }
        block(tag, length, i)
        if (withValues) i += length
    }
}

/** The value of the first [tag] in BER-TLV [this], searched depth first through constructed objects. */
internal fun ByteArray.findTlv(tag: Int): ByteArray? {
    forEachTlvHeader(withValues = true) { found, length, start ->
        if (start + length > size) throw NfcReadException("malformed TLV")
        val value = copyOfRange(start, start + length)
        // Outer objects are checked before their contents, so the first match in reading order
        // wins.
        if (found == tag) return value
        // the constructed bit of the tag's first byte
        val firstByte = if (found > 0xFFFF) found shr 16 else if (found > 0xFF) found shr 8 else found
        if (firstByte and 0x20 != 0) value.findTlv(tag)?.let { return it }
    }
    return null
}
