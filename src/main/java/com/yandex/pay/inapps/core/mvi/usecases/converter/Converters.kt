/*
 * Small contracts for mapping values between layers: one way, both ways, and from a use case's
 * Throwable to a caller's error type.
 */
package com.yandex.pay.inapps.core.mvi.usecases.converter

interface OneWayConverter<From, To> {
    fun convert(from: From): To
}

/** Converts both ways: [convert] to the wire, [reverse] back. */
interface TwoWayConverter<From, To> : OneWayConverter<From, To> {
    fun reverse(to: To): From
}

interface UseCaseErrorMapper<T> {
    fun map(from: Throwable): T
}
