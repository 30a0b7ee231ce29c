/*
 * Reads the two launch-config values that the config fetch needs.
 */
package com.yandex.pay.inapps.data.remoteconfig

import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import javax.inject.Inject

/** The merchant whose config is synced and the config service's address, from the launch config. */
internal class RemoteConfigDependencies @Inject constructor(config: BaseConfig) {
    val merchantId: String = config.merchantData.id.value
    /**
     * Null turns fetching off: RemoteConfigProvider then returns null without opening a
     * connection.
     */
    val remoteConfigUrl: String? = config.remoteConfigUrl
}
