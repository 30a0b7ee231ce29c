// Stand-in for the payment backend, which cannot be had here: a small local HTTP server that
// serves the calls of YPayApi, MobilePaymentApi and TrustApi and the web payment page from a JSON
// data file (see data.json) and keeps the state they change (settings, contacts, transactions, paid
// orders).
package com.yandex.pay.inapps.stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** An error answer: HTTP [code] with the body `{"message": …, "params": …}`. */
private class ApiError(val code: Int, override val message: String, val params: JsonObject? = null) : Exception(message)

/** An HTML answer, or with [location] a redirect. */
private class Page(val html: String, val location: String? = null)

private class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val token: String?)

class BackendStub private constructor(data: JsonObject, port: Int) {
    private val merchants = data.list("merchants").associateBy { it.str("id") }
    private val orders = data.list("orders").associateBy { it.str("payment_url") }.mapValues { it.value.toMutableMap() }
    private val users = data.list("users").associateBy { it.str("token") }.mapValues { it.value.toMutableMap() }
    private val banks = data.list("banks")
    private val splitPlans = data.list("split_plans")
    private val transactions = mutableMapOf<String, Transaction>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://${InetAddress.getLoopbackAddress().hostAddress}:${server.address.port}/"

    private val routes: List<Pair<Regex, (Call, List<String>) -> Any>> = listOf(
        route("GET api/v1/orders/by-payment-url") { c, _ -> orderByUrl(c) },
        route("POST api/v1/orders/meta-info") { c, _ -> metaInfo(order(c.body.str("payment_url"))) },
        route("POST api/v1/redirects") { c, _ ->
            order(c.body.str("payment_url"))
            obj("redirect_id" to UUID.randomUUID().toString())
        },
        route("GET web/pay") { c, _ -> payPage(c) },
        route("GET web/pay/confirm") { c, _ -> confirmWebPayment(c) },
        route("POST api/v1/merchants/by-payment-url") { c, _ ->
            val order = order(c.body.str("url"))
            obj("merchant_id" to order.str("merchant_id"), "full_payment_url" to order.str("payment_url"), "order_token" to order.str("checkout_order_id"))
        },
        route("GET api/v1/merchants/([^/]+)/public-data") { _, g ->
            obj("availablePaymentMethods" to merchant(g[0]).getValue("available_payment_methods"))
        },
        route("GET api/v1/merchants/([^/]+)/split") { _, g -> obj("split_merchant_id" to merchant(g[0]).str("split_merchant_id")) },
        route("GET api/v1/sbp/banks") { _, _ ->
            obj(
                "banks_list" to JsonArray(banks.map { JsonObject(it - "logo" - "popular") }),
                "popular_member_ids" to JsonArray(banks.filter { it.bool("popular") }.map { it.getValue("member_id") }),
            )
        },
        route("GET api/v1/banks/logos") { _, _ ->
            val logos = banks.filter { it["logo"] != null }.flatMap { bank ->
                val item = obj("LIGHT" to bank.getValue("logo"))
                val logo = obj("short_logo" to item, "circle_logo" to item)
                listOf(bank.str("member_id") to logo, bank.str("issuer_bank") to logo)
            }
            JsonObject(logos.toMap())
        },
        route("GET api/v1/user/info") { c, _ ->
            val user = user(c)
            obj(
                "name" to user.getValue("name"), "uid" to user.getValue("uid"), "email" to (user["email"] ?: JsonNull),
                "has_phone" to (user["has_phone"] ?: JsonPrimitive(false)),
                "avatar" to (user["avatar"]?.let { obj("hidpi_url" to it) } ?: JsonNull),
            )
        },
        route("GET api/v1/user/payment-methods") { c, _ ->
            val user = user(c)
            obj("cards" to JsonArray(user.list("cards").map { JsonObject(it - "challenges") }), "sbp_tokens" to (user["sbp_tokens"] ?: JsonArray(emptyList())))
        },
        route("GET api/v1/user/settings") { c, _ -> obj("user_settings" to (user(c)["settings"] ?: obj())) },
        route("POST api/v1/user/settings") { c, _ ->
            val user = user(c)
            user["settings"] = c.body
            obj("user_settings" to c.body)
        },
        route("GET api/v1/user/contacts") { c, _ -> obj("contacts" to JsonArray(user(c).list("contacts"))) },
        route("POST api/v1/user/contacts") { c, _ ->
            val contact = validContact(JsonObject(c.body + ("id" to JsonPrimitive(UUID.randomUUID().toString()))))
            val user = user(c)
            user["contacts"] = JsonArray(user.list("contacts") + contact)
            obj("contact" to contact)
        },
        route("(GET|PUT|DELETE) api/v1/user/contacts/([^/]+)") { c, g ->
            val user = user(c)
            val contacts = user.list("contacts")
            val old = contacts.find { it.str("id") == g[1] } ?: throw ApiError(404, "CONTACT_NOT_FOUND")
            when (c.method) {
                "GET" -> old
                "DELETE" -> obj().also { user["contacts"] = JsonArray(contacts - old) }
                else -> validContact(JsonObject(c.body + ("id" to JsonPrimitive(g[1])))).let { new ->
                    user["contacts"] = JsonArray(contacts.map { if (it === old) new else it })
                    obj("contact" to new)
                }
            }
        },
        route("POST api/v1/cashback/button") { c, _ -> obj("category" to merchant(c.body.str("id")).getValue("button_cashback")) },
        route("POST api/v1/cashback") { c, _ -> cashback(c) },
        route("POST api/v2/cashback") { c, _ -> cashbackBatch(c) },
        route("POST api/v1/split/plans") { c, _ -> plans(merchant(c.body.str("merchant_id")), BigDecimal(c.body.str("order_amount"))) },
        route("POST api/v1/payment-sheet/validate") { c, _ -> obj().also { paymentSheet(c.body) } },
        route("POST api/v1/checkout") { c, _ -> checkout(c) },
        route("POST api/v1/orders/([^/]+)/session") { c, g ->
            orderByCheckoutId(g[0])["session"] = c.body
            obj()
        },
        route("POST api/v(1|2)/orders/([^/]+)/transactions") { c, g -> startTransaction(c, g[0] == "2", orderByCheckoutId(g[1])) },
        route("GET api/v1/transactions/([^/]+)") { _, g ->
            val transaction = transactions[g[0]] ?: throw ApiError(404, "TRANSACTION_NOT_FOUND")
            obj("transaction" to transaction.advance())
        },
        route("POST api/v1/operations/([^/]+)/tfa/code") { _, g -> sendTfaCode(g[0]) },
        route("POST api/v1/operations/([^/]+)/tfa/check") { c, g -> checkTfaCode(g[0], c.body.str("code")) },
        // 3-D Secure: the challenge page; its answer (?result=success|fail) passes or fails the transaction's 3DS step
        route("GET 3ds/([^/]+)") { c, g -> threeDs(c, transactions[g[0]] ?: throw ApiError(404, "TRANSACTION_NOT_FOUND")) },
        // SBP: the QR's payment link (qr_url, whose path is the QR id); the payer's bank calls it to pay the QR
        route("GET ([^/]+)") { _, g -> payQr(transactions[g[0]] ?: throw ApiError(404, "QR_NOT_FOUND")) },
        route("POST mobpayment/v2/init_payment_tokenization_context") { c, _ ->
            val uid = c.token?.let { users[it]?.str("uid") } ?: ""
            obj("tokenization_context" to obj("uid" to uid, "op" to "bind", "op_id" to c.body.str("purchase_token"), "login_id" to "login-$uid"))
        },
        route("POST mobpayment/v2/supply_payment_data") { c, _ ->
            val method = c.body.obj("payment_method")
            val transaction = transactions[c.body.str("purchase_token")] ?: throw ApiError(404, "PURCHASE_NOT_FOUND")
            if (method.str("pmd").isEmpty()) obj("status" to "FAIL", "message_code" to "EMPTY_PAYMENT_DATA") else {
                // the new card is the one tokenized into the pmd; bind keeps it among the user's cards
                val (network, last4) = method.str("pmd").split('-').let { it[1] to it[2] }
                val card = obj("id" to "card-${transaction.id.take(8)}", "card_network" to network, "last4" to last4)
                transaction.newCard = card
                val user = c.token?.let { users[it] }
                if (method.bool("bind") && user != null) user["cards"] = JsonArray(user.list("cards") + card)
                obj("status" to "SUCCESS")
            }
        },
        route("POST trust/v1/tokenize") { c, _ ->
            val card = c.body.obj("card")
            val pan = card.str("pan")
            if (!luhn(pan)) throw ApiError(400, "INVALID_CARD_NUMBER")
            val network = when {
                pan.startsWith("220") -> "MIR"
                pan.startsWith("4") -> "VISA"
                pan.startsWith("5") || pan.startsWith("2") -> "MASTERCARD"
                else -> "UNKNOWN"
            }
            obj("tokenize_result" to obj("pmd" to "pmd-$network-${pan.takeLast(4)}-${card.str("month")}${card.str("year")}", "psd" to UUID.randomUUID().toString()))
        },
    )

    init {
        server.createContext("/") { exchange ->
            try {
                respond(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val text = exchange.requestBody.readBytes().decodeToString()
        val call = Call(
            method = exchange.requestMethod,
            path = uri.path.trimStart('/'),
            query = uri.rawQuery.orEmpty().split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") },
            body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject,
            token = (exchange.requestHeaders.getFirst("Authorization") ?: exchange.requestHeaders.getFirst("X-OAuth-Token"))?.removePrefix("OAuth "),
        )
        val (code, answer) = try {
            val match = synchronized(this) {
                routes.firstNotNullOfOrNull { (regex, handler) ->
                    regex.matchEntire("${call.method} ${call.path}")?.let { handler(call, it.groupValues.drop(1)) }
                }
            }
            if (match == null) 404 to obj("message" to "NOT_FOUND") else 200 to match
        } catch (e: ApiError) {
            e.code to obj("message" to e.message, "params" to (e.params ?: JsonNull))
        } catch (e: RuntimeException) {
            400 to obj("message" to "BAD_REQUEST: ${e.message}")
        }
        val page = answer as? Page
        val bytes = (page?.html ?: answer.toString()).encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", if (page == null) "application/json" else "text/html; charset=utf-8")
        page?.location?.let { exchange.responseHeaders.add("Location", it) }
        exchange.sendResponseHeaders(if (page?.location != null) 302 else code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun route(pattern: String, handler: (Call, List<String>) -> Any) = Regex(pattern) to handler

    private fun order(url: String) = orders[url] ?: throw ApiError(404, "ORDER_NOT_FOUND")

    private fun orderByCheckoutId(id: String) = orders.values.find { it.str("checkout_order_id") == id } ?: throw ApiError(404, "ORDER_NOT_FOUND")

    private fun merchant(id: String) = merchants[id] ?: throw ApiError(404, "MERCHANT_NOT_FOUND")

    private fun user(call: Call) = users[call.token ?: throw ApiError(401, "UNAUTHORIZED")] ?: throw ApiError(401, "INVALID_TOKEN")

    private fun total(order: Map<String, JsonElement>) = BigDecimal(order.obj("cart").obj("total").str("amount"))

    private fun orderByUrl(call: Call): JsonObject {
        call.token?.let { user(call) }
        val order = order(call.query["payment_url"] ?: throw ApiError(400, "PAYMENT_URL_REQUIRED"))
        return obj(
            "order" to JsonObject(
                order.filterKeys { it !in setOf("payment_url", "merchant_id", "available", "anonymous", "challenges", "fail_reason", "session", "paid") } +
                    mapOf(
                        "payment_method_rules" to obj("available" to order.getValue("available"), "anonymous" to (order["anonymous"] ?: JsonArray(emptyList()))),
                        "payment_method" to (order["paid"] ?: JsonNull),
                    )
            )
        )
    }

    private fun metaInfo(order: Map<String, JsonElement>) = obj(
        "order_token" to order.str("checkout_order_id"),
        "merchant_id" to order.str("merchant_id"),
        "full_payment_url" to order.str("payment_url"),
        "simplified_status" to if (order["paid"] != null) "SUCCESS" else "PENDING",
    )

    /** The page of the web payment: Pay (its form) confirms it, Close asks the app through its bridge to close. */
    private fun payPage(call: Call): Page {
        val order = order(call.query["payment_url"] ?: throw ApiError(400, "PAYMENT_URL_REQUIRED"))
        val clientId = call.query["client_id"] ?: throw ApiError(400, "CLIENT_ID_REQUIRED")
        return Page(
            "<!doctype html><html><body><p>${order.obj("cart").obj("total").str("amount")} ${order.str("currency_code")}</p>" +
                "<form action=\"${url}web/pay/confirm\"><input type=\"hidden\" name=\"payment_url\" value=\"${order.str("payment_url")}\">" +
                "<input type=\"hidden\" name=\"client_id\" value=\"$clientId\"><button value=\"pay\">Pay</button></form>" +
                "<button onclick=\"window.postMessage(JSON.stringify({type:'close'}),'*')\">Close</button></body></html>"
        )
    }

    /** Pays the order, or fails it with its fail_reason, and ends on the client's result applink. */
    private fun confirmWebPayment(call: Call): Page {
        val order = order(call.query["payment_url"] ?: throw ApiError(400, "PAYMENT_URL_REQUIRED"))
        if (order["paid"] != null) throw ApiError(409, "ORDER_ALREADY_PAID")
        val reason = order["fail_reason"]?.jsonPrimitive?.content
        if (reason == null) order["paid"] = obj("method_type" to "CARD", "card_network" to null, "card_last4" to null)
        val base = URI(url)
        val applink = "${base.scheme}://${call.query["client_id"]}.${base.rawAuthority}/result"
        return Page("", location = applink + if (reason == null) "?status=success" else "?status=failure&reason=${enc(reason)}")
    }

    private fun enc(value: String) = URLEncoder.encode(value, "UTF-8")

    private fun validContact(contact: JsonObject): JsonObject {
        val email = contact["email"]?.jsonPrimitive?.contentOrNull
        val phone = contact["phone"]?.jsonPrimitive?.contentOrNull
        if (email != null && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) {
            throw ApiError(400, "VALIDATION_ERROR", obj("response_status" to "mail_validation_error"))
        }
        if (phone != null && !Regex("\\+?\\d{10,15}").matches(phone)) {
            throw ApiError(400, "VALIDATION_ERROR", obj("response_status" to "phone_validation_error"))
        }
        return contact
    }

    /** The order named by checkout_sheet or by the payment sheet's merchant and total. */
    private fun cashback(call: Call): JsonObject {
        val order = call.body["checkout_sheet"]?.let { order(it.jsonObject.str("payment_url")) }
        val sheet = call.body["sheet"]?.jsonObject
        val merchant = merchant(order?.str("merchant_id") ?: sheet?.obj("merchant")?.str("id") ?: throw ApiError(400, "NO_SHEET"))
        val amount = order?.let(::total) ?: BigDecimal(sheet!!.obj("order").obj("total").str("amount"))
        val user = call.token?.let { user(call) }
        val rules = merchant.obj("cashback")
        val cardPoints = if (user == null) "0" else points(amount, rules, "category")
        return JsonObject(
            plusInfo(user) + ("cashback" to obj(
                "amount" to cardPoints, "category" to rules.str("category"), "yabank_amount" to points(amount, rules, "yabank_category"),
                "total_cashback_amount" to cardPoints, "sbp_category" to rules.str("sbp_category"), "sbp_amount" to points(amount, rules, "sbp_category"),
                "cashback_limits" to (user?.get("cashback_limits") ?: JsonNull),
            ))
        )
    }

    /** An item per saved card (Yandex bank cards at their own rate), then NEW_CARD, YABANK and SBP. */
    private fun cashbackBatch(call: Call): JsonObject {
        val order = order(call.body.obj("checkout_sheet").str("payment_url"))
        val rules = merchant(order.str("merchant_id")).obj("cashback")
        val user = call.token?.let { user(call) }
        fun item(id: String, yaBank: Boolean, key: String = if (yaBank) "yabank_category" else "category") = obj(
            "id" to id, "is_yabank" to yaBank, "amount" to points(total(order), rules, key),
            "cashback_limits" to (user?.get("cashback_limits") ?: JsonNull),
        )
        val cards = user?.list("cards").orEmpty().map { item(it.str("id"), it.bool("is_ya_bank")) }
        val items = cards + item("NEW_CARD", false) + item("YABANK", true) + item("SBP", false, "sbp_category")
        return JsonObject(plusInfo(user) + ("items" to JsonArray(items)))
    }

    private fun points(amount: BigDecimal, rules: JsonObject, key: String) =
        amount.multiply(BigDecimal(rules.str(key))).setScale(0, RoundingMode.DOWN).toPlainString()

    private fun plusInfo(user: Map<String, JsonElement>?) = mapOf(
        "user" to obj("has_plus" to (user?.bool("has_plus") ?: false)),
        "offers" to obj("minus_trial" to obj("editable" to (user != null && !user.bool("has_plus")), "accepted" to JsonNull)),
    )

    /** Equal parts every two weeks from today; the first is due now. Below the merchant's minimum no split is offered. */
    private fun plans(merchant: Map<String, JsonElement>, amount: BigDecimal): JsonObject {
        if (merchant["split_min_amount"]?.let { amount < BigDecimal(merchant.str("split_min_amount")) } == true) throw ApiError(400, "SPLIT_NOT_AVAILABLE")
        return obj(
            "plans" to JsonArray(splitPlans.map { plan ->
                val count = plan.int("payments")
                val part = amount.divide(BigDecimal(count), 2, RoundingMode.UP)
                val start = OffsetDateTime.now(ZoneOffset.UTC).withNano(0)
                obj(
                    "constructor" to plan.str("constructor"), "is_first_pay_required" to true, "months" to plan.int("months"),
                    "fee" to plan.str("fee"), "loan" to amount.toPlainString(),
                    "payments" to JsonArray((0 until count).map { i ->
                        obj(
                            "amount" to (if (i < count - 1) part else amount - part * BigDecimal(count - 1)).toPlainString(),
                            "datetime" to start.plusWeeks(2L * i).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                            "status" to if (i == 0) "COMING" else "EXPECTED",
                        )
                    }),
                )
            }),
            "default_plan_constructor" to (splitPlans.firstOrNull()?.get("constructor") ?: JsonNull),
        )
    }

    private fun paymentSheet(sheet: JsonObject): Map<String, JsonElement> {
        val merchant = merchant(sheet.obj("payment_sheet").obj("merchant").str("id"))
        if (BigDecimal(sheet.obj("payment_sheet").obj("order").obj("total").str("amount")).signum() <= 0) {
            throw ApiError(400, "INVALID_ORDER_AMOUNT")
        }
        return merchant
    }

    private fun checkout(call: Call): JsonObject {
        val checkout = call.body
        paymentSheet(checkout)
        val card = user(call).list("cards").find { it.str("id") == checkout.str("card_id") } ?: throw ApiError(400, "CARD_NOT_FOUND")
        return obj(
            "payment_token" to UUID.randomUUID().toString(),
            "payment_method_info" to obj("payment_method_type" to "CARD", "last_four_digits" to card.str("last4"), "card_network" to card.str("card_network")),
        )
    }

    private fun startTransaction(call: Call, v2: Boolean, order: MutableMap<String, JsonElement>): JsonObject {
        val user = if (call.token != null || !v2) user(call) else null
        if (order["paid"] != null) throw ApiError(409, "ORDER_ALREADY_PAID")
        val type = call.body["payment_method_type"]?.jsonPrimitive?.contentOrNull ?: "CARD"
        val allowed = order.getValue(if (user == null) "anonymous" else "available").jsonArray.map { it.jsonPrimitive.content }
        if (type !in allowed) throw ApiError(400, "PAYMENT_METHOD_NOT_AVAILABLE")
        val cardId = call.body["card_id"]?.jsonPrimitive?.contentOrNull
        val card = cardId?.let { id -> user?.list("cards")?.find { it.str("id") == id } ?: throw ApiError(400, "CARD_NOT_FOUND") }
        // The order's SBP step is an SBP payment's; its other challenges are a card payment's whose card has none of its own.
        val orderChallenges = order["challenges"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty().filter { (it == "SBP") == (type == "SBP") }
        val challenges = (card?.get("challenges")?.jsonArray?.map { it.jsonPrimitive.content } ?: orderChallenges)
            .let { if (type == "CARD" && card == null && call.body.bool("is_new_card")) listOf("NEW_CARD") + it else it }
        val transaction = Transaction(UUID.randomUUID().toString(), order, type, card, challenges)
        transaction.billingEmail = call.body["billing_contact"]?.jsonObject?.get("email") ?: JsonNull
        transactions[transaction.id] = transaction
        return obj("transaction" to transaction.state())
    }

    // region TFA: the one-time code of a TFA challenge (passport_tfa_params). The code is the paying
    // user's tfa_code (a random one for a payer without it), sent by printing it; tfa_tries wrong codes
    // (3 when not given) end the operation; a new code waits tfa_resend_cooldown seconds (30 when not
    // given) after the last one. The right code lets the transaction go on.
    private class TfaOperation(val id: String, user: Map<String, JsonElement>?) {
        val code = user?.get("tfa_code")?.jsonPrimitive?.contentOrNull ?: (100000..999999).random().toString()
        val phone = user?.get("phone")
        var attemptsLeft = user?.get("tfa_tries")?.jsonPrimitive?.intOrNull ?: 3
        val cooldownMs = (user?.get("tfa_resend_cooldown")?.jsonPrimitive?.intOrNull ?: 30) * 1000L
        var sentAt = 0L
        var passed = false

        fun send() {
            sentAt = System.currentTimeMillis()
            println("Backend stand-in: one-time code $code for $id sent to ${phone?.jsonPrimitive?.contentOrNull ?: "the payer"}")
        }
    }

    private val tfaOperations = mutableMapOf<String, TfaOperation>()

    /** The challenge's params; the first code goes out when the challenge is first raised. */
    private fun tfaParams(transactionId: String, card: Map<String, JsonElement>?): Map<String, JsonElement> {
        val operation = tfaOperations.getOrPut("op-$transactionId") {
            val payer = card?.let { users.values.find { user -> user.list("cards").any { it["id"] == card["id"] } } }
            TfaOperation("op-$transactionId", payer).also { it.send() }
        }
        return mapOf("passport_tfa_params" to obj("operation_id" to operation.id, "phone" to operation.phone))
    }

    private fun tfaOperation(id: String) = tfaOperations[id] ?: throw ApiError(404, "OPERATION_NOT_FOUND")

    private fun sendTfaCode(id: String): JsonObject {
        val operation = tfaOperation(id)
        if (operation.passed || operation.attemptsLeft == 0) throw ApiError(409, "OPERATION_FINISHED")
        if (System.currentTimeMillis() - operation.sentAt < operation.cooldownMs) throw ApiError(429, "TFA_RESEND_COOLDOWN")
        operation.send()
        return obj("operation_id" to id)
    }

    private fun checkTfaCode(id: String, code: String): JsonObject {
        val operation = tfaOperation(id)
        if (!operation.passed && operation.attemptsLeft > 0) {
            if (code == operation.code) operation.passed = true else operation.attemptsLeft--
        }
        return obj("status" to if (operation.passed) "SUCCESS" else "WRONG_CODE", "attempts_left" to operation.attemptsLeft)
    }
    // endregion

    /** The page of a 3DS challenge with a form that passes or fails it; the answer holds the outcome. */
    private fun threeDs(call: Call, transaction: Transaction): Page {
        if (transaction.currentChallenge != "3DS" || transaction.threeDsPassed != null) throw ApiError(409, "NO_3DS_CHALLENGE")
        val result = call.query["result"]
            ?: return Page("<!doctype html><html><body><p>3-D Secure: ${total(transaction.order)} ${transaction.order.str("currency_code")}</p>" +
                "<form action=\"${url}3ds/${transaction.id}\"><button name=\"result\" value=\"success\">Confirm</button>" +
                "<button name=\"result\" value=\"fail\">Fail</button></form></body></html>")
        transaction.threeDsPassed = result == "success"
        return Page("<!doctype html><html><body><p>3-D Secure ${if (result == "success") "passed" else "failed"}</p></body></html>")
    }

    /** The bank's payment of an SBP QR: it passes the transaction's SBP step. */
    private fun payQr(transaction: Transaction): JsonObject {
        if (transaction.currentChallenge != "SBP" || transaction.qrPaid) throw ApiError(409, "NO_SBP_CHALLENGE")
        transaction.qrPaid = true
        return obj("qr_id" to transaction.id, "amount" to total(transaction.order).toPlainString(), "currency" to transaction.order.str("currency_code"), "status" to "PAID")
    }

    /** Goes through the given challenges one status read at a time, then succeeds or fails. */
    private inner class Transaction(
        val id: String,
        val order: MutableMap<String, JsonElement>,
        val type: String,
        val card: Map<String, JsonElement>?,
        val challenges: List<String>,
    ) {
        private var step = -1

        /** The answer of the 3DS page, which a 3DS challenge waits for; a failed one fails the transaction. */
        var threeDsPassed: Boolean? = null

        val currentChallenge: String? get() = challenges.getOrNull(step)

        /** The card supplied for a NEW_CARD challenge, which waits for it. */
        var newCard: JsonObject? = null

        /** Where the receipt goes: the billing contact's email, kept on the paid order. */
        var billingEmail: JsonElement = JsonNull

        /** Whether the payer's bank paid the QR, which an SBP challenge waits for. */
        var qrPaid = false

        /** An SBP challenge holds until the bank pays the QR; a NEW_CARD one until the card comes. */
        fun advance(): JsonObject {
            val held = when (challenges.getOrNull(step)) {
                "SBP" -> !qrPaid
                "NEW_CARD" -> newCard == null
                "TFA" -> tfaOperations["op-$id"]?.passed != true
                "3DS" -> threeDsPassed == null
                else -> false
            }
            if (step < challenges.size && !held) step++
            return state()
        }

        fun state(): JsonObject {
            val base = mapOf("version" to JsonPrimitive(1), "transaction_id" to JsonPrimitive(id))
            val extra: Map<String, JsonElement> = when {
                step < 0 -> mapOf("status" to JsonPrimitive("NEW"))
                step < challenges.size -> challenge(challenges[step])
                order["fail_reason"] != null -> mapOf("status" to JsonPrimitive("FAILED"), "reason_code" to order.getValue("fail_reason"))
                threeDsPassed == false -> mapOf("status" to JsonPrimitive("FAILED"), "reason_code" to JsonPrimitive("THREEDS_ERROR"))
                else -> {
                    val paidCard = card ?: newCard
                    order["paid"] = obj("method_type" to type, "card_network" to (paidCard?.get("card_network") ?: JsonNull), "card_last4" to (paidCard?.get("last4") ?: JsonNull), "billing_email" to billingEmail)
                    mapOf("status" to JsonPrimitive("SUCCESS"))
                }
            }
            return JsonObject(base + extra)
        }

        private fun challenge(name: String): Map<String, JsonElement> = mapOf("status" to JsonPrimitive("ACTION_REQUIRED"), "action" to JsonPrimitive(name)) +
            when (name) {
                "3DS" -> mapOf("card_challenge_params" to obj("threeds_url" to "${url}3ds/$id"))
                "SBP" -> mapOf("sbp_params" to obj("qr_url" to "${url}$id?type=02&cur=RUB", "trust_purchase_token" to id))
                "TFA" -> tfaParams(id, card)
                "NEW_CARD" -> mapOf("card_data_request_params" to obj("purchase_token" to id, "is_card_bind_available" to true))
                else -> emptyMap()
            }
    }

    companion object {
        fun start(dataFile: File, port: Int = 0): BackendStub =
            BackendStub(Json.parseToJsonElement(dataFile.readText()).jsonObject, port)

        /** Arguments: the data file, then the port (default 8080). */
        @JvmStatic
        fun main(args: Array<String>) {
            val stub = start(File(args.getOrElse(0) { "stubs/backend/data.json" }), args.getOrNull(1)?.toInt() ?: 8080)
            println("Backend stand-in at ${stub.url}")
        }
    }
}

private fun luhn(pan: String): Boolean = pan.length in 12..19 && pan.all { it.isDigit() } &&
    pan.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0

private fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { (key, value) ->
    key to when (value) {
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        else -> JsonNull
    }
})

private fun Map<String, JsonElement>.str(key: String): String = this[key]?.jsonPrimitive?.contentOrNull ?: throw ApiError(400, "MISSING_$key")
private fun Map<String, JsonElement>.int(key: String): Int = this[key]?.jsonPrimitive?.intOrNull ?: throw ApiError(400, "MISSING_$key")
private fun Map<String, JsonElement>.bool(key: String): Boolean = this[key]?.jsonPrimitive?.booleanOrNull ?: false
private fun Map<String, JsonElement>.obj(key: String): JsonObject = this[key]?.jsonObject ?: throw ApiError(400, "MISSING_$key")
private fun Map<String, JsonElement>.list(key: String): List<JsonObject> = this[key]?.jsonArray?.map { it.jsonObject }.orEmpty()
