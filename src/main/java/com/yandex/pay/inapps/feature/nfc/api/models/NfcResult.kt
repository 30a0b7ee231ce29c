package com.yandex.pay.inapps.feature.nfc.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** A card read over NFC: its number and expiry ([expiryYear] with four digits). */
@Parcelize
internal data class NfcResult(
    val cardNumber: String,
    val expiryMonth: Int,
    val expiryYear: Int,
) : Parcelable
