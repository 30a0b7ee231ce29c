/*
 * Assembles one YPayApiImpl for tests from real parts. An OkHttpClient goes into NetworkFacade
 * together with a BaseConfig holding a fixed merchant and the given url, the SessionAuthorization
 * and the dispatchers; RequestsLogger and Serializer complete the api. Tests reuse dispatchers,
 * scopes and authorization from the same instance when building use cases and repositories, so a
 * token set on authorization is seen by every request made through api.
 */
package com.yandex.pay.inapps.core.network

import com.yandex.pay.inapps.base.api.MerchantData
import com.yandex.pay.inapps.base.api.MerchantId
import com.yandex.pay.inapps.base.api.MerchantName
import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.core.network.api.pay.YPayApiImpl
import com.yandex.pay.inapps.core.network.common.NetworkFacade
import com.yandex.pay.inapps.core.network.logger.RequestsLogger
import com.yandex.pay.inapps.core.network.serializer.Serializer
import com.yandex.pay.inapps.core.network.session.SessionAuthorization
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineScopes
import okhttp3.OkHttpClient

/** The network layer joined as NetworkModule joins it, against the backend at [url]. */
internal class TestNetwork(url: String) {
    val dispatchers = CoroutineDispatchers()
    val scopes = CoroutineScopes()
    val authorization = SessionAuthorization()
    val client = OkHttpClient()
    val facade = NetworkFacade(client, BaseConfig(MerchantData(MerchantId("merchant-1"), MerchantName("Tea Shop")), url), authorization, dispatchers)
    val serializer = Serializer()
    val api = YPayApiImpl(facade, RequestsLogger(), serializer)
}
