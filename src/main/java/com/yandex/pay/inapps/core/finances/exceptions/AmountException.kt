/*
 * Errors raised when building a financial amount.
 */
package com.yandex.pay.inapps.core.finances.exceptions

/**
 * Sealed, so a when can list every case.
 */
public sealed class AmountException(message: String) : Exception(message) {

    /**
     * An amount would be below zero.
     */
    public class NegativeAmount : AmountException("Amount can't be negative")
}
