/*
 * Drives YPayApiImpl against a local JDK HttpServer whose one handler replies with the status and
 * body held in answer. It then checks which Result each kind of reply turns into: empty bodies, a
 * non-JSON error page, known and contact error JSON, malformed success JSON, an empty success for
 * deleteContact, and a port with nothing listening. The handler reads answer when a request
 * arrives, so each call sets it right before requesting, and the calls must stay sequential.
 */
package com.yandex.pay.inapps.core.network

import com.sun.net.httpserver.HttpServer
import com.yandex.pay.inapps.core.network.exceptions.NetworkException
import com.yandex.pay.inapps.core.network.request.user.DeleteContactRequest
import com.yandex.pay.inapps.core.network.request.user.GetUserInfoRequest
import com.yandex.pay.inapps.core.network.models.contacts.ContactId
import com.yandex.pay.inapps.core.network.response.error.ContactValidationError
import com.yandex.pay.inapps.core.network.response.error.OrderExpiredError
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** How answers of the backend become results: a server here gives each answer in turn. */
@RunWith(RobolectricTestRunner::class)
class NetworkErrorsTest {
    /**
     * Status code and body for the next reply. The server thread reads it on every request, so the
     * test changes it between calls.
     */
    private var answer = 200 to ""

    @Test
    fun answersBecomeResults() = runBlocking {
        // Port 0 lets the system choose a free port, which is read back later from server.address.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val bytes = answer.second.encodeToByteArray()
            // For sendResponseHeaders, -1 means no body follows, while a positive value fixes the
            // content length.
            exchange.sendResponseHeaders(answer.first, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.write(bytes)
            exchange.close()
        }
        server.start()
        try {
            val api = TestNetwork("http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}").api
            suspend fun failure(code: Int, body: String): Throwable? {
                answer = code to body
                return api.getUserInfo(GetUserInfoRequest()).exceptionOrNull()
            }
            // An empty body fails with EmptyBodyException whether the status is 500 or 200.
            assertTrue(failure(500, "") is NetworkException.EmptyBodyException)
            assertTrue(failure(200, "") is NetworkException.EmptyBodyException)
            // A body that is not JSON still keeps its HTTP status in
            // BadCodeException.responseCode.
            assertEquals(502, (failure(502, "<html>gateway</html>") as NetworkException.BadCodeException).responseCode)
            // The ORDER_EXPIRED message maps to the OrderExpiredError object itself, hence
            // assertSame instead of assertEquals.
            assertSame(OrderExpiredError, (failure(410, """{"message":"ORDER_EXPIRED"}""") as NetworkException.YPayApiException).details)
            val contact = failure(400, """{"message":"bad","params":{"response_status":"phone_validation_error"}}""")
            val details = (contact as NetworkException.YPayApiException).details as ContactValidationError
            assertEquals("phone_validation_error", details.params.responseStatus)
            // A 200 whose JSON does not fit the expected type surfaces the serialization exception
            // itself, not a NetworkException.
            assertTrue(failure(200, """{"name": 1}""") is kotlinx.serialization.SerializationException)

            answer = 200 to ""
            // Unlike getUserInfo above, an empty 200 counts as success for deleteContact.
            assertTrue(api.deleteContact(DeleteContactRequest(ContactId("c"))).isSuccess)
        } finally {
            server.stop(0)
        }
        // Nothing is expected to listen on loopback port 1; the refused connection must map to
        // MissingNetworkException.
        val unreachable = TestNetwork("http://${InetAddress.getLoopbackAddress().hostAddress}:1").api
        assertTrue(unreachable.getUserInfo(GetUserInfoRequest()).exceptionOrNull() is NetworkException.MissingNetworkException)
    }
}
