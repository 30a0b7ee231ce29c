/*
 * Holds the shared lenient Json, which skips unknown keys and coerces invalid values to defaults.
 * It decodes strings by a runtime KType with an unchecked cast.
 */
package com.yandex.pay.inapps.core.network.serializer

import javax.inject.Inject
import kotlin.reflect.KType
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

internal class Serializer @Inject constructor() {
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> decodeFromJson(json: String, type: KType): T = this.json.decodeFromString(serializer(type), json) as T
}
