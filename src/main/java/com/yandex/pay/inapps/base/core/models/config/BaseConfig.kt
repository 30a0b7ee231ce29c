package com.yandex.pay.inapps.base.core.models.config

import android.os.Parcelable
import com.yandex.pay.inapps.base.api.MerchantData
import kotlinx.parcelize.Parcelize

/**
 * The host app's configuration of the library.
 *
 * @param backendUrl the base address of the payment backend, e.g. "http://127.0.0.1:8080/".
 * @param remoteConfigUrl the base address of the remote config service; without it the defaults
 * are used.
 */
@Parcelize
public data class BaseConfig(
    val merchantData: MerchantData,
    val backendUrl: String,
    val remoteConfigUrl: String? = null,
) : Parcelable
