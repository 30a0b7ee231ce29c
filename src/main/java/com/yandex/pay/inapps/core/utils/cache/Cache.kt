/*
 * A single-value cache contract: save stores a value, get reads it as nullable, and drop clears
 * it.
 */
package com.yandex.pay.inapps.core.utils.cache

internal interface Cache<T> {
    fun get(): T?

    fun save(value: T)

    fun drop()
}
