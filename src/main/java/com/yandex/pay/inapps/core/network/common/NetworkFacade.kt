package com.yandex.pay.inapps.core.network.common

import com.yandex.pay.inapps.base.core.models.config.BaseConfig
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.request.Request
import com.yandex.pay.inapps.core.network.request.RequestEncoding
import com.yandex.pay.inapps.core.network.session.SessionAuthorization
import com.yandex.pay.inapps.core.utils.coroutines.CoroutineDispatchers
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody

/** Sends a [Request] to the backend named by [NetworkName] under [BaseConfig.backendUrl]. */
internal class NetworkFacade @Inject constructor(
    private val client: OkHttpClient,
    private val config: BaseConfig,
    private val authorization: SessionAuthorization,
    private val dispatchers: CoroutineDispatchers,
) {
    suspend fun executeRequest(request: Request, networkName: NetworkName): NetworkResponse =
        withContext(dispatchers.getIo()) {
            val requestId = UUID.randomUUID().toString()
            val call = try {
                client.newCall(buildRequest(request, networkName, requestId))
            } catch (e: IllegalArgumentException) {
                throw NetworkException.RequestFailed(e)
            }
            try {
                call.execute().use { response ->
                    val bytes = response.body?.bytes()?.takeIf { it.isNotEmpty() }
                    NetworkResponse(
                        responseBody = bytes?.toResponseBody(response.body?.contentType()),
                        isSuccessful = response.isSuccessful,
                        responseCode = response.code,
                        requestName = request.requestName,
                        requestId = requestId,
                    )
                }
            } catch (e: UnknownHostException) {
                throw NetworkException.MissingNetworkException(e)
            } catch (e: ConnectException) {
                throw NetworkException.MissingNetworkException(e)
            } catch (e: IOException) {
                throw NetworkException.OkHttpCommonException(e)
            }
        }

    private fun buildRequest(request: Request, networkName: NetworkName, requestId: String): okhttp3.Request {
        val base = config.backendUrl.let { if (it.endsWith("/")) it else "$it/" }
        val url = (base + networkName.path + request.requestPath).toHttpUrl().newBuilder()
        val params = request.body()
        val body = when {
            request.method == RestMethod.GET -> null
            request.requestEncoding == RequestEncoding.Body -> params.toString().toRequestBody(JSON)
            else -> ByteArray(0).toRequestBody(null)
        }
        if (request.requestEncoding == RequestEncoding.Query) {
            params.forEach { (key, value) ->
                url.addQueryParameter(key, (value as? JsonPrimitive)?.content ?: value.toString())
            }
        }
        val headers = buildMap {
            put(Header.RequestId.value, requestId)
            authorization.token?.takeIf { request.isUserRequest }?.let { put(Request.AUTHORIZATION, "OAuth ${it.value}") }
            putAll(request.additionalHeaders())
        }
        return okhttp3.Request.Builder()
            .url(url.build())
            .method(request.method.name, body)
            .apply { headers.forEach { (name, value) -> header(name, value) } }
            .build()
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
