// Stand-in for the remote config service: a local HTTP server answering
// GET /config?merchant_id=<id> with the values of the properties file it is given, encoded as the
// ConfigMessage that RemoteConfigProvider decodes. A `name=value` line holds for every merchant and
// a `<merchant id>/name=value` line overrides it for that merchant; the file is read per request.
package stubs.config

import com.sun.net.httpserver.HttpServer
import com.yandex.varioqub.config.impl.ConfigMessage
import com.yandex.varioqub.config.impl.ParamValue
import com.yandex.varioqub.protobuf.nano.MessageNano
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Properties

class ConfigStub private constructor(private val server: HttpServer) {
    val url: String get() = "http://${server.address.hostString}:${server.address.port}/"

    fun stop() = server.stop(0)

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(configFile: File, port: Int = 0): ConfigStub {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            server.createContext("/config") { exchange ->
                val merchantId = exchange.requestURI.rawQuery.orEmpty().split('&')
                    .firstOrNull { it.startsWith("merchant_id=") }
                    ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
                val body = merchantId?.let { MessageNano.toByteArray(configMessage(configFile, it)) }
                exchange.sendResponseHeaders(if (body != null) 200 else 400, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            server.start()
            return ConfigStub(server)
        }

        private fun configMessage(configFile: File, merchantId: String): ConfigMessage {
            val properties = Properties().apply { configFile.reader().use(::load) }
            val names = properties.stringPropertyNames()
            val values = names.filter { '/' !in it }.associateWith(properties::getProperty) +
                names.filter { it.startsWith("$merchantId/") }.associate { it.substringAfter('/') to properties.getProperty(it) }
            return ConfigMessage().apply {
                namespace = merchantId
                parameters = values.map { (name, value) -> ParamValue().also { it.name = name; it.value = value } }.toTypedArray()
            }
        }
    }
}
