/*
 * Encodes a serializable value to a JsonObject with the default Json; a value that does not encode
 * to an object throws.
 */
package com.yandex.pay.inapps.core.network.request

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

internal inline fun <reified T> T.toJsonObject(): JsonObject = Json.encodeToJsonElement(this).jsonObject
