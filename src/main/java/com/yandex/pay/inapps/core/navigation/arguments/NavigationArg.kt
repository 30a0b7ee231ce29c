/*
 * Pairs a value with its NavType, so one map can hold arguments of mixed types and still write
 * each into a Bundle the right way.
 */
package com.yandex.pay.inapps.core.navigation.arguments

import android.os.Bundle
import androidx.navigation.NavType

/**
 * A typed navigation argument.
 */
internal class NavigationArg<T>(
    val type: NavType<T>,
    val value: T,
) {
    fun putInto(bundle: Bundle, key: String) {
        type.put(bundle, key, value)
    }
}

internal fun String.toNavArg(): NavigationArg<String?> = NavigationArg(NavType.StringType, this)

/**
 * Each entry is written under its map key; for example, mapOf("id" to "42".toNavArg()) gives a
 * Bundle holding the string "42" under "id".
 */
internal fun Map<String, NavigationArg<*>>.toBundle(): Bundle = Bundle().also { bundle ->
    forEach { (key, arg) -> arg.putInto(bundle, key) }
}
